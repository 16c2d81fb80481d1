package com.lanlemex.starz.ui.features.medialist.continuewatching

import androidx.fragment.app.Fragment

/**
 * The continue-watching screen that the account menu's row opens (actions.ContinueWatchingHandler).
 * Only the part that the menu needs stands here: its list of titles (issue 8, detail, My List and
 * continue watching) is not in the build yet, so the screen is empty.
 */
class ContinueWatchingFragment : Fragment() {

    companion object {
        /**
         * The row's action; the navigation to this screen is the menu's (SettingsFragment).
         */
        fun handleAction() {
        }
    }
}
