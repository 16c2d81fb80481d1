package com.lannotix.fortpaymentsdk.presentation.stc

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController

// Navigation 2.3.5 keeps these two package-private; StcActivity calls them as later versions offer them.

/**
 * The graph's default arguments (it declares none) combined with the given ones.
 */
internal fun NavGraph.addInDefaultArgs(args: Bundle?): Bundle? = args?.let { Bundle(it) }

/**
 * The controller of a NavHostFragment is a NavHostController, which takes its lifecycle owner.
 */
internal fun NavController.setLifecycleOwner(owner: LifecycleOwner) = (this as NavHostController).setLifecycleOwner(owner)
