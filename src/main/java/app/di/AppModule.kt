/*
 * Wires the app's scanning, storage, billing and notification objects into a Koin module by
 * mapping each type to a builder function that pulls its dependencies from the resolving scope.
 * Types registered with single are built on first lookup and then reused, so all their consumers
 * share one instance. Types registered with factory are rebuilt on every lookup. A singleton that
 * takes a factory-made dependency keeps the copy that was built together with it. Context-based
 * objects come from androidContext, so resolution needs the Android context to have been given to
 * Koin first.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.addons.AddonsRepository
import app.billing.GoogleIapHandler
import app.billing.PurchaseDialogController
import app.billing.RatingPrompt
import app.billing.ScanResultJson
import app.notify.NotificationHelper
import app.products.ProductRepository
import app.products.ProductStore
import app.progress.ScanManager
import app.progress.ViewController
import app.reports.ScanReporter
import app.scan3.AddonPreferenceRepository
import app.scan3.AddonScanSettings
import app.scan3.AppInfoLookup
import app.scan3.AppResultsMarker
import app.scan3.AppScanner
import app.scan3.CurrentVersionLoader
import app.scan3.DefinitionsUpdater
import app.scan3.LiveScanNotifier
import app.scan3.LiveScanResultRemover
import app.scan3.LiveScanner
import app.scan3.LiveScannerEnabledCheck
import app.scan3.LocalVersionLoader
import app.scan3.NotificationGate
import app.scan3.PackageRemovedHandler
import app.scan3.ScanLauncher
import app.scan3.ScanLogFactory
import app.store.CachedDataSource
import app.store.DataRepository
import app.store.LiveScanResultsDataSource
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The false argument is createdAtStart, and no single below sets its own flag, so every singleton
 * here is built on first lookup rather than when Koin starts.
 */
val module = module(false, ::defineAppModule)

// Every definition is indexed on the module; singletons are also queued for eager creation when the module is created at start.
fun defineAppModule(module: Module) {
    // Each lookup builds a new ScanResultJson from the app context; in this module only
    // LiveScanResultsDataSource asks for one.
    module.factory<ScanResultJson> { createScanResultJson(this, it) }
    // DataRepository depends on CachedDataSource, which depends on LiveScanResultsDataSource. All
    // three are singletons, so every DataRepository consumer reads through the same
    // LiveScanResultsDataSource. The ScanResultJson they need is a Factory and is built once, when
    // that singleton is built.
    module.single<LiveScanResultsDataSource> { createLiveScanResultsDataSource(this, it) }
    module.single<CachedDataSource> { createCachedDataSource(this, it) }
    module.single<DataRepository> { createDataRepository(this, it) }
    // Each lookup hands back the app context's PackageManager; AppInfoLookup is its only consumer
    // here.
    module.factory<PackageManager> { createPackageManager(this, it) }
    module.factory<AppInfoLookup> { createAppInfoLookup(this, it) }
    module.factory<LocalVersionLoader> { createLocalVersionLoader(this, it) }
    module.factory<CurrentVersionLoader> { createCurrentVersionLoader(this, it) }
    // Each DefinitionsUpdater lookup also builds a new LocalVersionLoader and CurrentVersionLoader
    // but reuses the singleton AddonsRepository. LiveScanner, ScanManager and ProductRepository
    // each receive their own copy.
    module.factory<DefinitionsUpdater> { createDefinitionsUpdater(this, it) }
    // Unqualified SharedPreferences is registered here and again by createDefaultPreferences
    // below; both builders return the default preferences of the same app context.
    module.factory<SharedPreferences> { createSharedPreferences(this, it) }
    module.factory<LiveScannerEnabledCheck> { createLiveScannerEnabledCheck(this, it) }
    // Each AppScanner lookup also builds a fresh ScanLogFactory, so scanners do not share one.
    module.factory<AppScanner> { createAppScanner(this, it) }
    // ScanLauncher is rebuilt per lookup, with a new AppScanner each time, but always gets the one
    // application CoroutineScope.
    module.factory<ScanLauncher> { createScanLauncher(this, it) }
    module.factory<ScanLogFactory> { createScanLogFactory(this, it) }
    module.factory<SharedPreferences> { createDefaultPreferences(this, it) }
    // One LiveScanner lookup builds a new enabled check, AppInfoLookup, DefinitionsUpdater and
    // AppScanner, while AddonsRepository stays shared.
    module.factory<LiveScanner> { createLiveScanner(this, it) }
    module.factory<NotificationGate> { createNotificationGate(this, it) }
    module.factory<Resources> { createResources(this, it) }
    // As a singleton it keeps the SharedPreferences and Resources it received when first built.
    module.single<AddonPreferenceRepository> { createAddonPreferenceRepository(this, it) }
    module.factory<LiveScanNotifier> { createLiveScanNotifier(this, it) }
    module.single<RatingPrompt> { createRatingPrompt(this, it) }
    module.single<AddonsRepository> { createAddonsRepository(this, it) }
    module.single<ProductStore> { createProductStore(this, it) }
    // Registered under ViewController, not under the ScanManager class that createScanManager
    // builds.
    module.single<ViewController> { createScanManager(this, it) }
    module.single<NotificationHelper> { createNotificationHelper(this, it) }
    module.single<ScanReporter> { createScanReporter(this, it) }
    module.single<GoogleIapHandler> { createStoreGateway(this, it) }
    // PurchaseDialogController wraps the GoogleIapHandler singleton, so dialogs and other billing
    // callers use the same handler.
    module.single<PurchaseDialogController> { createStoreHolder(this, it) }
    module.single<ProductRepository> { createProductRepository(this, it) }
    // The first AddonScanSettings lookup also builds ProductRepository, DataRepository,
    // CachedDataSource and LiveScanResultsDataSource if none of them exists yet.
    module.single<AddonScanSettings> { createAddonScanSettings(this, it) }
    // This qualifier string must match the ones in createScanLauncher and createScanManager exactly.
    // CoroutineScope is registered only under this qualifier, so a lookup without it finds no
    // definition here.
    val applicationScopeQualifier = named("APPLICATION_SCOPE")
    // Singleton, so ScanLauncher and ScanManager launch into the same process-wide scope.
    module.single<CoroutineScope>(applicationScopeQualifier) { createAppScope(this, it) }
    module.single<AppResultsMarker> { createAppResultsMarker(this, it) }
    module.single<LiveScanResultRemover> { createLiveScanResultRemover(this, it) }
    // The first lookup builds ScanManager and LiveScanResultRemover, and through them
    // DataRepository and its data sources if they are not built yet.
    module.single<PackageRemovedHandler> { createPackageRemovedHandler(this, it) }
}

internal fun createScanResultJson(it: Scope, params: ParametersHolder): ScanResultJson = ScanResultJson(
  it.androidContext(),
)

/**
 * The ScanResultJson resolved here is built once and kept for the life of this singleton.
 */
internal fun createLiveScanResultsDataSource(it: Scope, params: ParametersHolder): LiveScanResultsDataSource = LiveScanResultsDataSource(
  it.androidContext(),
  it.get(ScanResultJson::class, null, null),
)

/**
 * Built per lookup from the unqualified SharedPreferences and the app context.
 */
internal fun createLiveScannerEnabledCheck(it: Scope, params: ParametersHolder): LiveScannerEnabledCheck = LiveScannerEnabledCheck(
  it.get(SharedPreferences::class, null, null),
  it.androidContext(),
)

internal fun createAppScanner(it: Scope, params: ParametersHolder): AppScanner = AppScanner(
  it.androidContext(),
  it.get(ScanLogFactory::class, null, null),
)

internal fun createScanLauncher(it: Scope, params: ParametersHolder): ScanLauncher {
    val appScanner: AppScanner = it.get(AppScanner::class, null, null)
    // A fresh qualifier is made here; named wraps the string in a qualifier compared by value, so
    // it matches the one used at registration.
    val applicationScopeQualifier = named("APPLICATION_SCOPE")
    val cs: CoroutineScope = it.get(CoroutineScope::class, applicationScopeQualifier, null)
    return ScanLauncher(appScanner, cs)
}

internal fun createScanLogFactory(it: Scope, params: ParametersHolder): ScanLogFactory = ScanLogFactory(
  it.androidContext(),
)

/**
 * Reads the default preferences file of the app context, so every lookup reaches the same stored
 * values.
 */
internal fun createSharedPreferences(it: Scope, params: ParametersHolder): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(
  it.androidContext(),
)

/**
 * Dependencies are resolved in argument order before the constructor runs; any that fails to
 * resolve stops the whole build.
 */
internal fun createLiveScanner(it: Scope, params: ParametersHolder): LiveScanner = LiveScanner(
  it.get(LiveScannerEnabledCheck::class, null, null),
  it.get(AppInfoLookup::class, null, null),
  it.get(DefinitionsUpdater::class, null, null),
  it.get(AppScanner::class, null, null),
  it.get(AddonsRepository::class, null, null),
)

/**
 * LiveScanNotifier depends on this gate, and the gate depends on AddonPreferenceRepository.
 * Preferences are therefore resolved at two levels of the same chain.
 */
internal fun createNotificationGate(it: Scope, params: ParametersHolder): NotificationGate = NotificationGate(
  it.androidContext(),
  it.get(SharedPreferences::class, null, null),
  it.get(AddonPreferenceRepository::class, null, null),
)

/**
 * Returns the context's own Resources object on every lookup rather than building a new one.
 */
internal fun createResources(it: Scope, params: ParametersHolder): Resources = it.androidContext().resources

internal fun createAddonPreferenceRepository(it: Scope, params: ParametersHolder): AddonPreferenceRepository = AddonPreferenceRepository(
  it.get(SharedPreferences::class, null, null),
  it.get(Resources::class, null, null),
)

/**
 * Takes preferences directly and again through NotificationGate, which resolves its own copy.
 */
internal fun createLiveScanNotifier(it: Scope, params: ParametersHolder): LiveScanNotifier = LiveScanNotifier(
  it.androidContext(),
  it.get(SharedPreferences::class, null, null),
  it.get(NotificationGate::class, null, null),
)

/**
 * Receives the LiveScanResultsDataSource singleton, so all cached reads share one underlying
 * source.
 */
internal fun createCachedDataSource(it: Scope, params: ParametersHolder): CachedDataSource = CachedDataSource(
  it.get(LiveScanResultsDataSource::class, null, null),
)

/**
 * Built once, so prompt state kept in this object lasts for the process.
 */
internal fun createRatingPrompt(it: Scope, params: ParametersHolder): RatingPrompt = RatingPrompt(
  it.androidContext(),
  it.get(SharedPreferences::class, null, null),
)

internal fun createAddonsRepository(it: Scope, params: ParametersHolder): AddonsRepository = AddonsRepository(
  it.androidContext(),
)

/**
 * Only needs the app context; ProductRepository does not depend on it here.
 */
internal fun createProductStore(it: Scope, params: ParametersHolder): ProductStore = ProductStore(
  it.androidContext(),
)

/**
 * The declared type is ViewController, but the object built is a ScanManager. PackageRemovedHandler
 * receives it through a ViewController lookup. A lookup by the ScanManager type matches no
 * definition in this module.
 */
internal fun createScanManager(it: Scope, params: ParametersHolder): ViewController {
    val context: Context = it.androidContext()
    // A new DefinitionsUpdater, kept by the ScanManager singleton.
    val updateChecker: DefinitionsUpdater = it.get(DefinitionsUpdater::class, null, null)
    val applicationScopeQualifier = named("APPLICATION_SCOPE")
    // Same qualifier string as the registration; without it the lookup finds no CoroutineScope
    // definition.
    val appScope: CoroutineScope = it.get(CoroutineScope::class, applicationScopeQualifier, null)
    val addonsRepository: AddonsRepository = it.get(AddonsRepository::class, null, null)
    // Argument order differs from lookup order; all values are resolved before the constructor is
    // called, so the lookup order does not matter.
    return ScanManager(context, appScope, updateChecker, addonsRepository)
}

internal fun createNotificationHelper(it: Scope, params: ParametersHolder): NotificationHelper = NotificationHelper(
  it.androidContext(),
)

internal fun createScanReporter(it: Scope, params: ParametersHolder): ScanReporter = ScanReporter(
  it.androidContext(),
)

internal fun createStoreGateway(it: Scope, params: ParametersHolder): GoogleIapHandler = GoogleIapHandler(
  it.androidContext(),
)

/**
 * Billing dialogs reach the store only through this shared GoogleIapHandler.
 */
internal fun createStoreHolder(it: Scope, params: ParametersHolder): PurchaseDialogController = PurchaseDialogController(
  it.get(GoogleIapHandler::class, null, null),
)

/**
 * DefinitionsUpdater is a Factory, so this singleton keeps the one built when it was created. That
 * build also pulls in AddonsRepository, LocalVersionLoader and CurrentVersionLoader.
 */
internal fun createProductRepository(it: Scope, params: ParametersHolder): ProductRepository = ProductRepository(
  it.get(RatingPrompt::class, null, null),
  it.get(DefinitionsUpdater::class, null, null),
  it.get(SharedPreferences::class, null, null),
  it.get(DataRepository::class, null, null),
)

/**
 * Resolving ProductRepository here also builds RatingPrompt and a DefinitionsUpdater if
 * ProductRepository is not built yet.
 */
internal fun createAddonScanSettings(it: Scope, params: ParametersHolder): AddonScanSettings = AddonScanSettings(
  it.androidContext(),
  it.get(DataRepository::class, null, null),
  it.get(ProductRepository::class, null, null),
)

/**
 * ProductRepository, AddonScanSettings, AppResultsMarker and LiveScanResultRemover all take this instance.
 * A change to its constructor reaches all four.
 */
internal fun createDataRepository(it: Scope, params: ParametersHolder): DataRepository = DataRepository(
  it.get(CachedDataSource::class, null, null),
)

/**
 * The process lifecycle scope is never cancelled while the process lives, and it dispatches on the
 * main thread unless a launch picks another dispatcher.
 */
internal fun createAppScope(it: Scope, params: ParametersHolder): CoroutineScope = ProcessLifecycleOwner.get().lifecycleScope

/**
 * Shares the DataRepository singleton, so its marks reach the same store others read from.
 */
internal fun createAppResultsMarker(it: Scope, params: ParametersHolder): AppResultsMarker = AppResultsMarker(
  it.get(DataRepository::class, null, null),
)

/**
 * Shares the DataRepository singleton, so results it removes stop showing for every other consumer
 * of that repository.
 */
internal fun createLiveScanResultRemover(it: Scope, params: ParametersHolder): LiveScanResultRemover = LiveScanResultRemover(
  it.androidContext(),
  it.get(DataRepository::class, null, null),
)

/**
 * ViewController and LiveScanResultRemover are singletons. That makes this controller share the ScanManager
 * and gate used elsewhere.
 */
internal fun createPackageRemovedHandler(it: Scope, params: ParametersHolder): PackageRemovedHandler = PackageRemovedHandler(
  it.get(ViewController::class, null, null),
  it.get(LiveScanResultRemover::class, null, null),
)

internal fun createPackageManager(it: Scope, params: ParametersHolder): PackageManager = it.androidContext().packageManager

/**
 * Each lookup gets a new AppInfoLookup wrapping the context's PackageManager.
 */
internal fun createAppInfoLookup(it: Scope, params: ParametersHolder): AppInfoLookup = AppInfoLookup(
  it.get(PackageManager::class, null, null),
)

/**
 * Takes the AddonsRepository singleton, so version reads follow the shared add-on state.
 */
internal fun createLocalVersionLoader(it: Scope, params: ParametersHolder): LocalVersionLoader = LocalVersionLoader(
  it.get(AddonsRepository::class, null, null),
)

/**
 * Has no dependencies, so each lookup simply constructs a new loader.
 */
internal fun createCurrentVersionLoader(it: Scope, params: ParametersHolder): CurrentVersionLoader = CurrentVersionLoader()

internal fun createDefinitionsUpdater(it: Scope, params: ParametersHolder): DefinitionsUpdater = DefinitionsUpdater(
  it.androidContext(),
  it.get(AddonsRepository::class, null, null),
  it.get(LocalVersionLoader::class, null, null),
  it.get(CurrentVersionLoader::class, null, null),
)

/**
 * Same call as createSharedPreferences, returning the app context's default preferences.
 */
internal fun createDefaultPreferences(it: Scope, params: ParametersHolder): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(
  it.androidContext(),
)
