/*
 * Shows the episodes of one season of a series, lets the user switch seasons through a dialog, and
 * starts episode downloads. onCreate reads the title id, season number, episode number and theme
 * id from the arguments, and onCreateView picks a season theme by device type. onViewCreated
 * builds the series presenter and the download presenter, asks for the title, and styles and lays
 * out the list. The presenter answers through showTitle, showSeasons, showEpisodes and
 * showMoreEpisodes, which fill the adapters and build the season dialog. Downloads go through
 * onDownloadClicked, which keeps the first pending title so the permission result can retry or
 * report it.
 */
package app.seasons2

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.geo.GeoLocationChecker
import app.theme3.SeasonTheme
import app.theme3.SeasonsThemeHolder
import app.theme3.ThemeFactory
import app.util2.PermissionHelper
import com.lanlemex.shoq.R
import app.downloads.ui.DownloadTitlePresenter
import com.lanlemex.starz.ui.features.downloads.validation.DownloadValidationContract
import app.downloads.ui.DownloadsView
import app.downloads.ui.PermissionView
import com.lanlemex.starz.ui.features.main.MainActivity
import app.theme.BaseTheme
import app.theme.ThemeFactory.ThemeId
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularSmallButton
import com.fenvatix.sdk.model.peg.mediacatalog.Episode
import com.fenvatix.sdk.model.peg.mediacatalog.Season
import com.fenvatix.sdk.model.peg.mediacatalog.Title
import com.fenvatix.sdk.utils.DeviceUtils
import com.fenvatix.sdk.utils.UtilsFactory

/**
 * Serves as the view for the series presenter, the click target for season rows and the permission
 * view for the download presenter, so these collaborators drive the screen through those
 * interfaces.
 */
open class EpisodeSelectorFragment : BaseFragment(), TitleDetailView, SeasonClickListener, PermissionView {
    private var presenter: SeriesView? = null
    private var downloadPresenter: DownloadsView? = null
    private var dialog: Dialog? = null
    private var seasonsAdapter: SeasonsAdapter? = null
    private var seriesTitle: Title? = null
    private var firstEpisode: Episode? = null
    /**
     * The three arguments stay strings; seasonNumber and episodeNumber are parsed with toInt where
     * a position or number is needed, and onSeasonClick overwrites both.
     */
    private var episodeTitleId: String? = null
    private var seasonNumber: String? = null
    private var episodeNumber: String? = null
    /**
     * Set in onCreate from a required argument: if the theme id is missing, the cast of null to
     * ThemeId throws.
     */
    lateinit var themeId: ThemeId
    /**
     * Assigned in onCreateView, so onViewCreated and every later method can read it.
     */
    lateinit var seasonTheme: SeasonTheme
    /**
     * Only whether it is null matters here: it picks the player or plain indicator style in
     * applyTheme.
     */
    var playerTheme: SeasonsThemeHolder? = null
    private var episodesAdapter: EpisodeAdapter? = null
    private var listener: EpisodeSelectListener? = null
    /**
     * Hold the first download that is waiting on the storage permission; requestPermission clears
     * both when no request is made.
     */
    private var pendingTitle: Title? = null
    private var pendingValidation: DownloadValidationContract.ViewHolder? = null
    private var episodes: List<Episode> = arrayListOf()
    private var featuredEpisodes: List<Episode> = arrayListOf()
    private var seasons: List<Season>? = arrayListOf()

    fun setListener(listener: EpisodeSelectListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        episodeTitleId = arguments?.getString(KEY_EPISODE_TITLE_ID)
        seasonNumber = arguments?.getString(KEY_SEASON_NUMBER)
        episodeNumber = arguments?.getString(KEY_EPISODE_NUMBER)
        // The theme id is read once here and is needed by onCreateView to build seasonTheme.
        themeId = arguments?.getSerializable(KEY_THEME_ID) as ThemeId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Tablets take the season theme from the banner theme and phones take it from the
        // separator theme, both built from the same theme id.
        seasonTheme = if (DeviceUtils.isTablet(context)) {
            ThemeFactory().createTheme(themeId).bannerTheme.seasonTheme
        } else {
            ThemeFactory().createTheme(themeId).separatorTheme.seasonTheme
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        // The download presenter is told to show its empty state when the screen pauses and its
        // storage warning when it resumes.
        downloadPresenter?.showEmptyState()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == KEY_REQUEST_PERMISSION_CODE) {
            // Any denied entry (-1 is PackageManager.PERMISSION_DENIED) sends the user to the
            // settings dialog and reports an error for the pending title. If every entry is
            // granted, the stored request is replayed. Both paths need pendingTitle to be set.
            if (grantResults.contains(-1)) {
                PermissionHelper.showSettingsDialog(context, getMessagesProvider(), R.string.permission_for_download)
                downloadPresenter?.showErrorMessage(pendingTitle?.titleId!!)
            } else {
                // Replaying keeps the same pending values, because onDownloadClicked stores a
                // title only while none is pending.
                onDownloadClicked(pendingTitle!!, pendingValidation)
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        downloadPresenter?.showStorageWarning()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenters must exist before the title is loaded, and the adapter can only be
        // attached because the view now exists.
        initPresenters()
        presenter?.loadTitle(episodeTitleId!!)
        presenter?.showPlayButton(true, episodeTitleId, "shallow")
        setSeasonButtonText(seasonNumber)
        // A focusable theme hides the episode count label. Any other theme keeps the label and
        // pushes it and the season button down by the theme's topPadding dimension.
        if (seasonTheme!!.isFocusable) {
            val seasonEpisodes = view.findViewById<TextView>(R.id.tvSeasonEpisodes)
            seasonEpisodes?.visibility = View.GONE
        } else {
            setSeasonButtonMarginTop(seasonTheme!!.topPadding)
            setSeasonEpisodesMarginTop(seasonTheme!!.topPadding)
        }

        applyTheme()

        // The theme's columns value is used as a dimension resource for the start margin of both
        // the list and the season button.
        setEpisodesMarginStart(seasonTheme!!.columns)
        setSeasonButtonMarginStart(seasonTheme!!.columns)

        val mLayoutManager = LinearLayoutManager(activity)
        // Selectable themes scroll the episodes sideways. The vertical layout turns nested
        // scrolling off so the list does not take scroll gestures from its parent.
        if (seasonTheme!!.isSelectable) {
            mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        } else {
            mLayoutManager.orientation = LinearLayoutManager.VERTICAL
            view.findViewById<RecyclerView>(R.id.rv_episodes)?.isNestedScrollingEnabled = false
        }

        view.findViewById<RecyclerView>(R.id.rv_episodes)?.layoutManager = mLayoutManager
    }

    override fun requestPermission(): Boolean {
        // Storage permission is never requested from Android 13 on
        val requested = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            false
        } else {
            PermissionHelper.requestPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        // When no request was made, the pending download is dropped so the next click can store a
        // new one.
        if (!requested) {
            pendingValidation = null
            pendingTitle = null
        }
        return requested
    }

    override fun showEpisodes(
        episodes: List<Episode>?,
        extraEpisodes: List<Episode>?
    ) {
        // Lists are taken only when both are non-null. Both are cast to MutableList, so the
        // presenter has to pass mutable lists.
        if (episodes != null && extraEpisodes != null) {
            this.episodes = episodes as MutableList<Episode>
            this.featuredEpisodes = extraEpisodes as MutableList<Episode>

            // The first episode comes from the main list, or from the extra list when the main
            // list is empty; for example, main [] and extras [e5] give e5.
            firstEpisode = episodes.getOrNull(0) ?: extraEpisodes.getOrNull(0)

            episodesAdapter?.setEpisodes(episodes, extraEpisodes)
        }
        // This runs even when the lists were null; setRefreshing ignores its argument and always
        // tells the presenter to hide loading.
        setRefreshing(true)
    }

    private fun setSeasonEpisodesLabel(noOfEpisodes: String?) {
        val tvSeasonEpisodes = view?.findViewById<TextView>(R.id.tvSeasonEpisodes)
        // The label reads as the localized word for episodes followed by the count, for example
        // "Episodes 8".
        if (tvSeasonEpisodes != null) tvSeasonEpisodes.text = "${getMessagesProvider()?.getString(R.string.episodes)} $noOfEpisodes"
    }

    private fun initPresenters() {

        // The messages provider, the catalog service and the media list API are required here; a
        // null one throws.
        val messageProvider = getMessagesProvider()!!
        val notificationManager = getSdkFacade()?.catalogService!!
        val pinManager = getSdkFacade()?.mediaListApi!!
        val userManager = getSdkFacade()?.user
        val utils = UtilsFactory()
        presenter = SubscriptionPresenterImpl(
            this,
            messageProvider, notificationManager, pinManager, userManager, utils
        )


        // The ISO country code array from resources feeds the geo checker that the download
        // presenter uses.
        val countryCodes = context?.resources?.getStringArray(
            R.array.country_codes_iso
        )!!

        val checker = GeoLocationChecker(countryCodes, getSdkFacade()?.geoManager)

        downloadPresenter =
            DownloadTitlePresenter(
                getMessagesProvider(), getSdkFacade()?.user, getSdkFacade()?.loginState,
                getSdkFacade()?.deviceManager, getSdkFacade()?.networkStatus, checker,
                getSdkFacade()?.downloadManager, getSdkFacade()?.analytics, UtilsFactory(),
                getSdkFacade()?.playbackSession,
                getSdkFacade()?.playerManager,
                getSdkFacade()?.accountState,
                getSdkFacade()?.catalogManager,
                this
            )
        // The adapter gets ::onDownloadClicked, so downloads started from a row go through the
        // same pending-title step as a replayed request.
        episodesAdapter = EpisodeAdapter(
            this,
            getMessagesProvider(),
            seasonTheme,
            downloadPresenter,
            ::onDownloadClicked
        )
        view?.findViewById<RecyclerView>(R.id.rv_episodes)?.adapter = episodesAdapter
    }

    override fun showMoreEpisodes(episodes: List<Episode>) {
        // The count label shows the size of the list just received.
        setSeasonEpisodesLabel(episodes.size.toString())

        if (episodesAdapter != null) {
            // The boolean tells the adapter whether this title's add-on content matches the
            // presenter's season names; see matchesAddonContent.
            episodesAdapter!!.updateEpisodes(episodes, matchesAddonContent(presenter?.seasonNames ?: emptyList()))

        }

        // The list scrolls to the episode whose number matches episodeNumber, or to the top when
        // none matches.
        view?.findViewById<RecyclerView>(R.id.rv_episodes)?.scrollToPosition(indexOfCurrentEpisode(episodes))
    }

    /**
     * Returns the index of the first episode whose season episode number equals episodeNumber, or
     * 0 when it is null or nothing matches. For example, "3" with episodes numbered 2, 3, 4 gives
     * 1. episodeNumber must parse as an integer.
     */
    private fun indexOfCurrentEpisode(episodes: List<Episode>): Int {
        for (episode in episodes) {
            val number = episodeNumber
            if (number != null && episode.tvSeasonEpisodeNumber == number.toInt()) {
                return episodes.indexOf(episode)
            }
        }
        return 0
    }

    override fun showSeasons(series: List<Season>?) {
        // The safe cast leaves seasons null when the presenter passes a list that is not a
        // MutableList.
        this.seasons = series as? MutableList<Season>
        presenter?.showDownloadStatus(true, episodeTitleId!!, seasonNumber!!)
        // The dialog is built once per season list, and the season button only shows it while the
        // activity is alive.
        showSeasonDialog()
        val mRvSeasonsHolder = view?.findViewById<RectangularSmallButton>(R.id.seasonsButton)

        mRvSeasonsHolder?.setOnClickListener {
            if (!isDetachedOrFinishing()) dialog?.show()
        }
    }

    override fun showTitle(series: Title) {
        seriesTitle = series
    }

    override fun showPermissionDenied() {
        baseActivity?.navigateToSubscription(isAddonTitle())
    }

    override fun hidePermissionDialog() {
        val mAccountButton = (activity as? MainActivity)
        mAccountButton?.selectNavigationItem(R.id.account)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_episode_selector
    }

    override fun shouldRefreshOnResume(): Boolean {
        return false
    }

    private fun showSeasonDialog() {
        if (!isDetachedOrFinishing()) {
            val activity = activity
            // The dialog exists only while an activity is attached, and every later step uses safe
            // calls on it.
            dialog = if (activity != null) Dialog(activity, R.style.DialogSlideAnim) else null

            if (dialog?.window != null) {
                val decorView = dialog?.window?.decorView
                if (decorView != null) {
                    val systemUiVisibility = activity?.window?.decorView?.systemUiVisibility
                    // The dialog copies the activity's system UI visibility flags, so the system
                    // bars keep the same state while it is shown.
                    decorView.systemUiVisibility = systemUiVisibility!!
                }
                // Clearing FLAG_NOT_FOCUSABLE lets the dialog window take focus.
                dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }


            val v = createSeasonDialogView()

            seasonsAdapter = SeasonsAdapter(seasons, getMessagesProvider(), seasonTheme!!.card)
            seasonsAdapter!!.selectSeason(seasonNumber)
            seasonsAdapter?.setClickListener(this)

            v.findViewById<RecyclerView>(R.id.rvSeasons)?.adapter = seasonsAdapter

            // Season N sits at position N - 1, so season "3" scrolls to position 2.
            v.findViewById<RecyclerView>(R.id.rvSeasons)?.scrollToPosition(seasonNumber!!.toInt() - 1)

            // The card's checkColor value is used as a drawable resource for the close icon.
            v.findViewById<ImageView>(R.id.imgClose)?.setImageDrawable(seasonTheme!!.card?.checkColor?.let {
                resources.getDrawable(
                    it
                )
            })

            if (DeviceUtils.isTablet(context)) {

                // On tablets the card's titleSize, radius and selectedColor values are used as
                // color, drawable and color resources. Phones only color the dialog root with
                // titleColor.
                seasonTheme!!.card?.let { card ->
                    v.findViewById<TextView>(R.id.textSeasonSelector)?.setTextColor(resources.getColor(card.titleSize))

                    v.findViewById<RelativeLayout>(R.id.roundedLayout)?.background = resources.getDrawable(card.radius)

                    v.findViewById<View>(R.id.dividerLine)
                        ?.setBackgroundColor(resources.getColor(card.selectedColor))

                }
            } else {

                seasonTheme!!.card?.let {
                    v.findViewById<View>(R.id.dialogRoot)?.setBackgroundColor(resources.getColor(it.titleColor))
                }
            }

            dialog?.setContentView(v)
            dialog?.setCanceledOnTouchOutside(true)
            dialog?.setCancelable(true)
            v.findViewById<TextView>(R.id.textSeasonSelector)?.text = getMessagesProvider()?.getString(R.string.season_selector)

            v.findViewById<ImageView>(R.id.imgClose)?.setOnClickListener {
                dismissSeasonDialog()
            }
        }
    }

    override fun onSeasonClick(season: Season?) {
        // The episode number is reset to "1" so the next showMoreEpisodes scrolls to the top of
        // the new season.
        episodeNumber = "1"
        episodesAdapter?.clearEpisodes()
        seasonNumber = season?.tvSeasonNumber?.toString()
        seasonsAdapter?.selectSeason(seasonNumber)
        setSeasonButtonText(seasonNumber)
        // The presenter is asked for the download status of the newly chosen season, after the old
        // episodes are cleared.
        presenter?.showDownloadStatus(true, episodeTitleId!!, seasonNumber!!)
        dismissSeasonDialog()
        seasonsAdapter?.notifyDataSetChanged()
    }

    override fun onDownloadEpisode(episode: Episode?) {
        listener?.onEpisodeSelected(episode)
    }

    /**
     * Open so subclasses can change it. Only the first title is remembered until requestPermission
     * or a new fragment clears it. replaceDownload needs seriesTitle, which showTitle sets.
     */
    open fun onDownloadClicked(title: Title, holder: DownloadValidationContract.ViewHolder?) {
        // Remember the first requested download so it can be retried after the permission result
        if (pendingTitle == null) {
            pendingTitle = title
            pendingValidation = holder
        }
        downloadPresenter?.replaceDownload(seriesTitle!!, title, holder)
    }

    private fun dismissSeasonDialog() {
        if (!isDetachedOrFinishing()) dialog?.dismiss()
    }

    /**
     * The argument is ignored, and the presenter is always told that loading has stopped.
     */
    override fun setRefreshing(refreshing: Boolean) {
        presenter?.showLoading(false, episodeTitleId)
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    private fun applyTheme() {

        // The theme's spacing and gutter values are used as color resources for the root and the
        // list backgrounds.
        requireView().findViewById<ConstraintLayout>(R.id.rootLayout).setBackgroundColor(resources.getColor(seasonTheme!!.spacing))
        requireView().findViewById<RecyclerView>(R.id.rv_episodes).setBackgroundColor(resources.getColor(seasonTheme!!.gutter))
        if (playerTheme != null) {

            // The indicator is built from the theme's own theme id, in the player style when
            // playerTheme is set.
            requireView().findViewById<RectangularSmallButton>(R.id.seasonsButton)
                .setTheme(ThemeFactory().createTheme(seasonTheme!!.themeId).createIndicator(BaseTheme.IndicatorStyle.SMALL_LINE_PLAYER))
        } else {
            requireView().findViewById<RectangularSmallButton>(R.id.seasonsButton)
                .setTheme(ThemeFactory().createTheme(seasonTheme!!.themeId).createIndicator(BaseTheme.IndicatorStyle.SMALL_LINE))

        }
        if (!seasonTheme!!.isFocusable) {
            val seasonEpisodes = view?.findViewById<TextView>(R.id.tvSeasonEpisodes)
            seasonEpisodes?.setTextColor(
                resources.getColor(
                    seasonTheme!!.leftPadding
                )
            )
        }
    }

    private fun setEpisodesMarginStart(alignment: Int) {
        val rvEpisodes = view?.findViewById<RecyclerView>(R.id.rv_episodes)
        // The list must sit in a ConstraintLayout, because the cast fails on any other layout
        // params.
        val layoutParams = rvEpisodes?.layoutParams as ConstraintLayout.LayoutParams
        // The resource id is converted to pixels before it is set as the margin.
        layoutParams.marginStart = resources.getDimensionPixelSize(alignment)
        rvEpisodes?.layoutParams = layoutParams
    }

    private fun setSeasonButtonText(seasonName: String?) {
        val seasonButtonText = view?.findViewById<RectangularSmallButton>(R.id.seasonsButton)
        seasonButtonText?.setButtonText("${getMessagesProvider()?.getString(R.string.season)} $seasonName")
    }

    private fun setSeasonButtonMarginStart(alignment: Int) {
        val seasonButton = view?.findViewById<RectangularSmallButton>(R.id.seasonsButton)
        val layoutParams = seasonButton?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = resources.getDimensionPixelSize(alignment)
        seasonButton?.layoutParams = layoutParams
    }

    private fun setSeasonButtonMarginTop(topMargin: Int) {
        val seasonButton = view?.findViewById<RectangularSmallButton>(R.id.seasonsButton)
        val layoutParams = seasonButton?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = resources.getDimensionPixelSize(topMargin)
        seasonButton?.layoutParams = layoutParams
    }

    private fun setSeasonEpisodesMarginTop(topMargin: Int) {
        val seasonEpisodes = (view?.findViewById<TextView>(R.id.tvSeasonEpisodes))
        val labelLayoutParams = seasonEpisodes?.layoutParams as ConstraintLayout.LayoutParams
        labelLayoutParams.topMargin = resources.getDimensionPixelSize(topMargin)
        seasonEpisodes?.layoutParams = labelLayoutParams
    }

    /**
     * Non add-on titles always match. An add-on title matches only when the season names contain
     * its addon content, so for names ["x", "y"] and content "x" it gives true. Null or empty
     * names give false.
     */
    private fun matchesAddonContent(seasonNames: List<String>?): Boolean {
        return if (isAddonTitle()) {
            seasonNames?.let {
                if (it.isNotEmpty()) it.contains(
                    seriesTitle?.addonContent
                ) else false

            } ?: false
        } else {
            true
        }
    }

    private fun isAddonTitle(): Boolean {
        // A title counts as add-on when its addonContent is non-empty and differs from the one
        // excluded value.
        return !seriesTitle?.addonContent.isNullOrEmpty() && seriesTitle?.addonContent != "starz"
    }

    /**
     * Open so subclasses can supply a different dialog layout; it inflates without a parent.
     */
    open fun createSeasonDialogView(): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_list_with_cross, null, false)
    }

    private fun isDetachedOrFinishing(): Boolean {
        // True when there is no activity or the activity is finishing; dialog calls are skipped in
        // both cases.
        return activity == null || activity?.isFinishing!!
    }

    companion object {
        private const val KEY_EPISODE_TITLE_ID = "episode_title_id"
        private const val KEY_EPISODE_NUMBER = "episode_number"
        private const val KEY_SEASON_NUMBER = "season_number"
        private const val KEY_THEME_ID = "theme_id"
        /**
         * Permission results with this request code are handled by this fragment; any other code
         * goes to the superclass.
         */
        private const val KEY_REQUEST_PERMISSION_CODE = 1000
    }
}
