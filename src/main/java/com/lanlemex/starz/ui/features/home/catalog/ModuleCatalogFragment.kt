/*
 * Builds a fragment-scoped ModuleCatalogViewModel, hands it the module's arguments, and draws the
 * page from its state flow. Loading shows the progress, Idle and Error show the empty message, and
 * Content fills the grid. Reaching the bottom of the list calls setFavorite(true) on the model.
 * refresh and the first setFavorite run only on a fresh start, because the model outlives a
 * recreated view.
 */
package com.lanlemex.starz.ui.features.home.catalog

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.catalog3.CatalogNavigator
import app.catalog3.CatalogState
import app.catalog3.ModuleCatalogViewModel
import app.catalog4.CatalogAdapter2
import app.detail.TitleDetailNavigation
import app.theme.ThemeFactory.ThemeId
import com.lanlemex.shoq.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * A home row's whole catalog (its "see all"): the module's titles page by page, the next page
 * asked when the list is scrolled to its end. Tapping a title opens its detail.
 */
class ModuleCatalogFragment : BaseFragment() {

    private var viewModel: ModuleCatalogViewModel? = null
    private var themeId = ThemeId.NORMAL

    override fun getLayoutResId(): Int = R.layout.fragment_catalog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing name falls back to NORMAL; a name that is no ThemeId constant makes valueOf
        // throw.
        themeId = args.getString("theme_id")?.let { ThemeId.valueOf(it) } ?: ThemeId.NORMAL
        view.findViewById<TextView>(R.id.catalogTitle).text = args.getString(CatalogNavigator.KEY_SECTION_TITLE)
        view.findViewById<View>(R.id.catalogSort).visibility = View.GONE
        // The tap ignores the position and passes the module id, as a string, to the detail.
        val adapter = CatalogAdapter2(app.theme4.ThemeFactory(themeId).footerTheme, args.getBoolean(CatalogNavigator.KEY_FRENCH_FLAG)) { title, _ ->
            TitleDetailNavigation.INSTANCE.navigateToLayoutDetail(
                requireContext(), title, null, args.getLong("ARGUMENT_KEY_MODULE_ID").toString(), false, false, 0, 0,
                findNavController(), themeId, null, null
            )
        }
        val model = ViewModelProvider(this, ModuleCatalogViewModel.createFactory(getMessagesProvider(), getSdkFacade()?.catalogService))
            .get(ModuleCatalogViewModel::class.java)
        viewModel = model
        // A missing string argument is passed on as an empty string.
        model.setTimestamp(args.getLong("ARGUMENT_KEY_MODULE_ID"))
        model.setTitle(args.getString("ARGUMENT_KEY_PAGE_SLUG").orEmpty())
        model.setSubtitle(args.getString("ARGUMENT_KEY_FILTERS").orEmpty())
        model.setUrl(args.getString("ARGUMENT_KEY_X_TOKEN").orEmpty())
        model.setSearchQuery(args.getString("ARGUMENT_KEY_X_QUERY").orEmpty())
        view.findViewById<RecyclerView>(R.id.catalogList).apply {
            layoutManager = GridLayoutManager(context, 3)
            this.adapter = adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false once the list is at its bottom, so every
                    // scroll callback there calls setFavorite(true) again.
                    if (!recyclerView.canScrollVertically(1)) {
                        model.setFavorite(true)
                    }
                }
            })
        }
        // Collecting in the view's lifecycle scope stops when the view is destroyed, and a new
        // view collects again.
        viewLifecycleOwner.lifecycleScope.launch {
            model.state.collect { event ->
                val state = event.value
                view.findViewById<ProgressBar>(R.id.catalogProgress).visibility =
                    if (state is CatalogState.Loading) View.VISIBLE else View.GONE
                // A state other than these three hides both the progress and the empty message.
                view.findViewById<View>(R.id.catalogEmpty).visibility =
                    if (state is CatalogState.Idle || state is CatalogState.Error) View.VISIBLE else View.GONE
                if (state is CatalogState.Content) {
                    adapter.submitList(state.catalog)
                }
            }
        }
        // After recreation the retained model keeps its state, and the collector above shows it
        // again without a new request.
        if (savedInstanceState == null) {
            model.refresh()
            model.setFavorite(true)
        }
    }
}
