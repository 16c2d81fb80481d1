/*
 * Sets up the search presenter, the three-column results grid and the keyboard's search action
 * once the view exists, then reacts only to the presenter's SearchView callbacks. Each callback
 * sets which sections are visible (the results, the keywords, the did-you-mean list, the empty
 * state and the spinner) through show and fill, and results go whole to ResultAdapter. The
 * presenter is given the signed-in user when it is made and again on every resume. It loses its
 * view when the view is destroyed, so late answers are not drawn on views that no longer exist.
 */
package com.lanlemex.starz.ui.features.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.detail.TitleDetailNavigation
import app.search.ui.AppLocale
import app.search.ui.SearchResultViewHolder
import app.theme.ThemeFactory
import app.ui.ViewIds
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.meadiaservice.search.SearchResult
import com.fenvatix.sdk.model.peg.EventTypesEnum
import com.fenvatix.sdk.model.peg.MediaDetailsActionsEnum
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.UserEvent
import com.lanlemex.shoq.R
import search.SearchPresenter
import search.SearchView
import java.util.Locale

/**
 * The search tab's start screen: the query goes to search.SearchPresenter when the keyboard's
 * search action is pressed, and the screen shows what the presenter hands back (the results as
 * posters, the keywords, the did-you-mean suggestions, or the empty state). A tapped keyword or
 * suggestion is searched in turn; a tapped result is reported (a signed-in user's
 * media.detail_page event) and opens the title's detail screen.
 */
class SearchFragment : BaseFragment(), SearchView, AppLocale {

    /**
     * Null until onViewCreated, so any presenter call made before then does nothing.
     */
    private var presenter: SearchPresenter? = null
    /**
     * Kept as a field, so a recreated view reattaches the same adapter along with the results it
     * last held.
     */
    private val adapter = ResultAdapter()

    override fun getLayoutResId(): Int = R.layout.fragment_search

    override fun getScreenName(): String = analytics.event.ScreenName.search.nameValue

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val facade = sdkFacade
        // A signed-out user reaches the presenter as null, not as the facade's user.
        presenter = SearchPresenter(messagesProvider, facade?.catalogService, facade?.geoManager,
            facade?.accountState, currentUser(), this)
        view.findViewById<RecyclerView>(ViewIds.rvSearch).let {
            it.layoutManager = GridLayoutManager(context, COLUMNS)
            it.adapter = adapter
        }
        // Only the search action is treated as handled (true). Any other action returns false and
        // keeps the field's default behaviour.
        view.findViewById<EditText>(ViewIds.searchView).setOnEditorActionListener { field, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(field.text.toString())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    /**
     * The user may have signed in or out on another tab meanwhile.
     */
    override fun onResume() {
        super.onResume()
        presenter?.user = currentUser()
    }

    /**
     * Null both when there is no SDK facade and when the facade reports no sign-in.
     */
    private fun currentUser(): User? = sdkFacade?.let { if (it.isLoggedIn) it.user else null }

    fun search(query: String) {
        // The query is trimmed first, so "  dune " is searched as "dune", with at most 30 results,
        // 3 suggestions and 5 keywords in the device's language, such as "en".
        presenter?.search(query.trim(), MAX_RESULTS, MAX_DID_U_MEAN, MAX_KEYWORDS, Locale.getDefault().language)
    }

    override fun showLoading() = show(ViewIds.progressLoading, true)

    override fun hideLoading() = show(ViewIds.progressLoading, false)

    /**
     * Hides the other sections before filling the grid, so a showKeywords call that comes after
     * this leaves the keywords shown next to the results.
     */
    override fun showResults(results: List<SearchResult>) {
        show(ViewIds.layoutEmpty, false)
        show(ViewIds.layoutKeywords, false)
        show(ViewIds.layoutYouMean, false)
        adapter.submit(results)
    }

    override fun showKeywords(keywords: List<String>) {
        fill(ViewIds.layoutKeywords, keywords)
    }

    override fun showQuery(query: String, allCriteria: Boolean, total: Int) {
        view?.findViewById<EditText>(ViewIds.searchView)?.setText(query)
    }

    override fun showError(error: FenvaTixError?) = showEmptyState()

    override fun showEmptyState() {
        adapter.submit(emptyList())
        show(ViewIds.layoutKeywords, false)
        show(ViewIds.layoutYouMean, false)
        show(ViewIds.layoutEmpty, true)
    }

    /**
     * Goes through the empty state first, so the grid is cleared and the empty layout stays
     * visible beneath the suggestions.
     */
    override fun showSuggestions(didUMean: List<String>) {
        showEmptyState()
        fill(ViewIds.layoutYouMean, didUMean)
    }

    override fun openResult(mediaApiObject: SearchResult, position: Int) {
        presenter?.trackUserEvent(UserEvent().apply {
            type = EventTypesEnum.MEDIA_DETAIL_PAGE.toString()
            action = MediaDetailsActionsEnum.DETAIL_PAGE.toString()
            mediaId = mediaApiObject.id.toString()
        })
        // The poster URL is null when the result has no image of that type.
        val arguments = TitleDetailNavigation.INSTANCE.buildArguments(mediaApiObject.id.toString(), mediaApiObject.title,
            mediaApiObject.getImageByType("PST")?.url, "", false, false, 0, 0, ThemeFactory.ThemeId.NORMAL, false,
            mediaApiObject.addonContent, null)
        findNavController().navigate(R.id.actionToDetail, arguments)
    }

    override fun onSearchResultClicked(result: SearchResult, position: Int) = openResult(result, position)

    override fun showTitle(title: String) {
        activity?.title = title
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    private fun show(id: Int, shown: Boolean) {
        view?.findViewById<View>(id)?.visibility = if (shown) View.VISIBLE else View.GONE
    }

    /**
     * Shows the layout with one entry per word after its title; tapping an entry searches it.
     */
    private fun fill(layoutId: Int, words: List<String>) {
        val layout = view?.findViewById<LinearLayout>(layoutId) ?: return
        // Keeps the first child (the section's title) and drops the entries from the previous
        // answer, so repeated answers don't pile up.
        layout.removeViews(1, layout.childCount - 1)
        for (word in words) {
            layout.addView(TextView(layout.context).apply {
                text = word
                setPadding(PADDING, PADDING, PADDING, PADDING)
                setOnClickListener {
                    // Puts the tapped word in the search field so the query shown matches the one
                    // that runs.
                    view?.findViewById<EditText>(ViewIds.searchView)?.setText(word)
                    search(word)
                }
            })
        }
        layout.visibility = View.VISIBLE
    }

    /**
     * An answer that comes after the screen's views are gone is dropped (the presenter's null view).
     */
    override fun onDestroyView() {
        presenter?.setView(null)
        super.onDestroyView()
    }

    private inner class ResultAdapter : RecyclerView.Adapter<SearchResultViewHolder>() {
        private var results: List<SearchResult> = emptyList()

        /**
         * Replaces the whole list and redraws every item; nothing is diffed, and the caller's list
         * is not copied.
         */
        fun submit(results: List<SearchResult>) {
            this.results = results
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = results.size

        /**
         * The unblock state and the user are read when each holder is made, so holders created
         * before a sign-in change still carry the earlier values.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder =
            SearchResultViewHolder(this@SearchFragment,
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_search, parent, false),
                HashMap(), presenter?.isUnblocked() == true, presenter?.user)

        override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) = holder.bind(results[position], position)
    }

    companion object {
        /**
         * COLUMNS sets the grid's width, and the three MAX values are the presenter's limits for
         * results, did-you-mean suggestions and keywords.
         */
        const val COLUMNS = 3
        const val MAX_RESULTS = 30
        const val MAX_DID_U_MEAN = 3
        const val MAX_KEYWORDS = 5
        /**
         * Padding on each side of a keyword or suggestion entry, in pixels, since setPadding takes
         * pixels.
         */
        private const val PADDING = 16
    }
}
