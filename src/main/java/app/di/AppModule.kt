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
import app.scan3.AddonCountProvider
import app.scan3.AddonPreferenceRepository
import app.scan3.AddonScanSettings
import app.scan3.AppInfoLookup
import app.scan3.AppResultsMarker
import app.scan3.AppScanner
import app.scan3.CurrentVersionLoader
import app.scan3.LiveScanner
import app.scan3.LiveScannerEnabledCheck
import app.scan3.NotificationGate
import app.scan3.NotificationSettings
import app.scan3.ScanController
import app.scan3.ScanDataGate
import app.scan3.ScanLauncher
import app.scan3.ScannerFactory
import app.scan3.UpdateChecker
import app.store.CachedDataSource
import app.store.DataRepository
import app.store.DefinitionsDataSource
import kotlinx.coroutines.CoroutineScope

val module = c9.b_2.b(false, ::AppModuleBlock)

// Every definition is indexed on the module; singletons are also queued for eager creation when the module is created at start.
fun AppModuleBlock(module: w8.a_2) {
    val scopeRegistry = z8.c_2.e
    r8.e_2(module, u8.a_2(r8.b_2(scopeRegistry.a(), ScanResultJson::class, null, ::createSettings, r8.d_2.Factory, emptyList())).also { module.f(it) })
    // DataRepository depends on CachedDataSource, which depends on DefinitionsDataSource. All
    // three are singletons, so every DataRepository consumer reads through the same
    // DefinitionsDataSource. The ScanResultJson they need is a Factory and is built once, when
    // that singleton is built.
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), DefinitionsDataSource::class, null, ::createSyncManager, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), CachedDataSource::class, null, ::createSyncTask, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), DataRepository::class, null, ::createSyncAdapter, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    r8.e_2(module, u8.a_2(r8.b_2(scopeRegistry.a(), PackageManager::class, null, ::createSystemPackages, r8.d_2.Factory, emptyList())).also { module.f(it) })
    r8.e_2(module, u8.a_2(r8.b_2(scopeRegistry.a(), AppInfoLookup::class, null, ::createEventSource, r8.d_2.Factory, emptyList())).also { module.f(it) })
    r8.e_2(module, u8.a_2(r8.b_2(scopeRegistry.a(), AddonCountProvider::class, null, ::createRemoteBinding, r8.d_2.Factory, emptyList())).also { module.f(it) })
    r8.e_2(module, u8.a_2(r8.b_2(scopeRegistry.a(), CurrentVersionLoader::class, null, ::createSyncChannel, r8.d_2.Factory, emptyList())).also { module.f(it) })
    r8.e_2(module, u8.a_2(r8.b_2(scopeRegistry.a(), UpdateChecker::class, null, ::createDomainLogic, r8.d_2.Factory, emptyList())).also { module.f(it) })
    r8.e_2(module, u8.a_2(r8.b_2(scopeRegistry.a(), SharedPreferences::class, null, ::createSharedPreferences, r8.d_2.Factory, emptyList())).also { module.f(it) })
    r8.e_2(module, u8.a_2(r8.b_2(scopeRegistry.a(), LiveScannerEnabledCheck::class, null, ::createAccountStore, r8.d_2.Factory, emptyList())).also { module.f(it) })
    r8.e_2(module, u8.a_2(r8.b_2(scopeRegistry.a(), AppScanner::class, null, ::createEventQueue, r8.d_2.Factory, emptyList())).also { module.f(it) })
    r8.e_2(module, u8.a_2(r8.b_2(scopeRegistry.a(), ScanLauncher::class, null, ::createEventHub, r8.d_2.Factory, emptyList())).also { module.f(it) })
    r8.e_2(module, u8.a_2(r8.b_2(scopeRegistry.a(), ScannerFactory::class, null, ::createTokenStore, r8.d_2.Factory, emptyList())).also { module.f(it) })
    r8.e_2(module, u8.a_2(r8.b_2(scopeRegistry.a(), SharedPreferences::class, null, ::createDefaultPreferences, r8.d_2.Factory, emptyList())).also { module.f(it) })
    r8.e_2(module, u8.a_2(r8.b_2(scopeRegistry.a(), LiveScanner::class, null, ::createBackupAgent, r8.d_2.Factory, emptyList())).also { module.f(it) })
    r8.e_2(module, u8.a_2(r8.b_2(scopeRegistry.a(), NotificationGate::class, null, ::createConfigStore, r8.d_2.Factory, emptyList())).also { module.f(it) })
    r8.e_2(module, u8.a_2(r8.b_2(scopeRegistry.a(), Resources::class, null, ::createResources, r8.d_2.Factory, emptyList())).also { module.f(it) })
    // This singleton keeps the SharedPreferences and Resources it was given at creation. It never
    // resolves them again.
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), AddonPreferenceRepository::class, null, ::createFileStore, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    r8.e_2(module, u8.a_2(r8.b_2(scopeRegistry.a(), NotificationSettings::class, null, ::createUiBinding, r8.d_2.Factory, emptyList())).also { module.f(it) })
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), RatingPrompt::class, null, ::createRepository, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), AddonsRepository::class, null, ::createSyncService, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), ProductStore::class, null, ::createLocalStore, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), ViewController::class, null, ::createAnalytics, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), NotificationHelper::class, null, ::createCore, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), ScanReporter::class, null, ::createCacheStore, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), GoogleIapHandler::class, null, ::createStoreGateway, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), PurchaseDialogController::class, null, ::createStoreHolder, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), ProductRepository::class, null, ::createSessionStore, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), AddonScanSettings::class, null, ::createQueryStore, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    // This qualifier string must match the ones in createEventHub and createAnalytics exactly.
    // CoroutineScope is registered only under this qualifier, so a lookup without it finds no
    // definition here.
    val applicationScopeQualifier = y8.b_2.b("APPLICATION_SCOPE")
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), CoroutineScope::class, applicationScopeQualifier, ::createAppScope, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), AppResultsMarker::class, null, ::createRemoteGate, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), ScanDataGate::class, null, ::createDataGate, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
    r8.e_2(module, u8.f_2(r8.b_2(scopeRegistry.a(), ScanController::class, null, ::createUiAdapter, r8.d_2.Singleton, emptyList())).also { module.f(it); if (module.e()) module.g(it) })
}

/**
 * params is never read in this module. No definition here takes arguments at lookup time.
 */
internal fun createSettings(it: a9.b_2, params: x8.a_2): ScanResultJson = ScanResultJson(
  l8.e_2.a(it),
)

internal fun createSyncManager(it: a9.b_2, params: x8.a_2): DefinitionsDataSource = DefinitionsDataSource(
  l8.e_2.a(it),
  it.f(ScanResultJson::class, null, null),
)

internal fun createAccountStore(it: a9.b_2, params: x8.a_2): LiveScannerEnabledCheck = LiveScannerEnabledCheck(
  it.f(SharedPreferences::class, null, null),
  l8.e_2.a(it),
)

internal fun createEventQueue(it: a9.b_2, params: x8.a_2): AppScanner = AppScanner(
  l8.e_2.a(it),
  it.f(ScannerFactory::class, null, null),
)

/**
 * The qualifier is required here. An unqualified CoroutineScope request would not match the only
 * scope definition.
 */
internal fun createEventHub(it: a9.b_2, params: x8.a_2): ScanLauncher {
    val appScanner: AppScanner = it.f(AppScanner::class, null, null)
    val applicationScopeQualifier = y8.b_2.b("APPLICATION_SCOPE")
    val cs: CoroutineScope = it.f(CoroutineScope::class, applicationScopeQualifier, null)
    return ScanLauncher(appScanner, cs)
}

internal fun createTokenStore(it: a9.b_2, params: x8.a_2): ScannerFactory = ScannerFactory(
  l8.e_2.a(it),
)

internal fun createSharedPreferences(it: a9.b_2, params: x8.a_2): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(
  l8.e_2.a(it),
)

/**
 * AppScanner is registered with the Factory kind. LiveScanner therefore resolves its own instance,
 * which is separate from the one given to ScanLauncher.
 */
internal fun createBackupAgent(it: a9.b_2, params: x8.a_2): LiveScanner = LiveScanner(
  it.f(LiveScannerEnabledCheck::class, null, null),
  it.f(AppInfoLookup::class, null, null),
  it.f(UpdateChecker::class, null, null),
  it.f(AppScanner::class, null, null),
  it.f(AddonsRepository::class, null, null),
)

/**
 * NotificationSettings depends on this gate, and the gate depends on AddonPreferenceRepository.
 * Preferences are therefore resolved at two levels of the same chain.
 */
internal fun createConfigStore(it: a9.b_2, params: x8.a_2): NotificationGate = NotificationGate(
  l8.e_2.a(it),
  it.f(SharedPreferences::class, null, null),
  it.f(AddonPreferenceRepository::class, null, null),
)

internal fun createResources(it: a9.b_2, params: x8.a_2): Resources = l8.e_2.a(it).resources

internal fun createFileStore(it: a9.b_2, params: x8.a_2): AddonPreferenceRepository = AddonPreferenceRepository(
  it.f(SharedPreferences::class, null, null),
  it.f(Resources::class, null, null),
)

internal fun createUiBinding(it: a9.b_2, params: x8.a_2): NotificationSettings = NotificationSettings(
  l8.e_2.a(it),
  it.f(SharedPreferences::class, null, null),
  it.f(NotificationGate::class, null, null),
)

internal fun createSyncTask(it: a9.b_2, params: x8.a_2): CachedDataSource = CachedDataSource(
  it.f(DefinitionsDataSource::class, null, null),
)

internal fun createRepository(it: a9.b_2, params: x8.a_2): RatingPrompt = RatingPrompt(
  l8.e_2.a(it),
  it.f(SharedPreferences::class, null, null),
)

internal fun createSyncService(it: a9.b_2, params: x8.a_2): AddonsRepository = AddonsRepository(
  l8.e_2.a(it),
)

internal fun createLocalStore(it: a9.b_2, params: x8.a_2): ProductStore = ProductStore(
  l8.e_2.a(it),
)

/**
 * The declared type is ViewController, but the object built is a ScanManager. ScanController
 * receives it through a ViewController lookup. A lookup by the ScanManager type matches no
 * definition in this module.
 */
internal fun createAnalytics(it: a9.b_2, params: x8.a_2): ViewController {
    val context: Context = l8.e_2.a(it)
    val updateChecker: UpdateChecker = it.f(UpdateChecker::class, null, null)
    val applicationScopeQualifier = y8.b_2.b("APPLICATION_SCOPE")
    val appScope: CoroutineScope = it.f(CoroutineScope::class, applicationScopeQualifier, null)
    val addonsRepository: AddonsRepository = it.f(AddonsRepository::class, null, null)
    return ScanManager(context, appScope, updateChecker, addonsRepository)
}

internal fun createCore(it: a9.b_2, params: x8.a_2): NotificationHelper = NotificationHelper(
  l8.e_2.a(it),
)

internal fun createCacheStore(it: a9.b_2, params: x8.a_2): ScanReporter = ScanReporter(
  l8.e_2.a(it),
)

internal fun createStoreGateway(it: a9.b_2, params: x8.a_2): GoogleIapHandler = GoogleIapHandler(
  l8.e_2.a(it),
)

internal fun createStoreHolder(it: a9.b_2, params: x8.a_2): PurchaseDialogController = PurchaseDialogController(
  it.f(GoogleIapHandler::class, null, null),
)

/**
 * UpdateChecker is a Factory, so this singleton keeps the one built when it was created. That
 * build also pulls in AddonsRepository, AddonCountProvider and CurrentVersionLoader.
 */
internal fun createSessionStore(it: a9.b_2, params: x8.a_2): ProductRepository = ProductRepository(
  it.f(RatingPrompt::class, null, null),
  it.f(UpdateChecker::class, null, null),
  it.f(SharedPreferences::class, null, null),
  it.f(DataRepository::class, null, null),
)

internal fun createQueryStore(it: a9.b_2, params: x8.a_2): AddonScanSettings = AddonScanSettings(
  l8.e_2.a(it),
  it.f(DataRepository::class, null, null),
  it.f(ProductRepository::class, null, null),
)

/**
 * ProductRepository, AddonScanSettings, AppResultsMarker and ScanDataGate all take this instance.
 * A change to its constructor reaches all four.
 */
internal fun createSyncAdapter(it: a9.b_2, params: x8.a_2): DataRepository = DataRepository(
  it.f(CachedDataSource::class, null, null),
)

/**
 * The process lifecycle belongs to the whole app rather than to one screen. Coroutines that
 * ScanLauncher and ScanManager start here keep running after an activity closes. Because this is a
 * Singleton, every consumer shares the same scope.
 */
internal fun createAppScope(it: a9.b_2, params: x8.a_2): CoroutineScope = ProcessLifecycleOwner.get().lifecycleScope

internal fun createRemoteGate(it: a9.b_2, params: x8.a_2): AppResultsMarker = AppResultsMarker(
  it.f(DataRepository::class, null, null),
)

internal fun createDataGate(it: a9.b_2, params: x8.a_2): ScanDataGate = ScanDataGate(
  l8.e_2.a(it),
  it.f(DataRepository::class, null, null),
)

/**
 * ViewController and ScanDataGate are singletons. That makes this controller share the ScanManager
 * and gate used elsewhere.
 */
internal fun createUiAdapter(it: a9.b_2, params: x8.a_2): ScanController = ScanController(
  it.f(ViewController::class, null, null),
  it.f(ScanDataGate::class, null, null),
)

internal fun createSystemPackages(it: a9.b_2, params: x8.a_2): PackageManager = l8.e_2.a(it).packageManager

internal fun createEventSource(it: a9.b_2, params: x8.a_2): AppInfoLookup = AppInfoLookup(
  it.f(PackageManager::class, null, null),
)

internal fun createRemoteBinding(it: a9.b_2, params: x8.a_2): AddonCountProvider = AddonCountProvider(
  it.f(AddonsRepository::class, null, null),
)

/**
 * This takes nothing from the container, so it can be built before any other definition.
 */
internal fun createSyncChannel(it: a9.b_2, params: x8.a_2): CurrentVersionLoader = CurrentVersionLoader()

internal fun createDomainLogic(it: a9.b_2, params: x8.a_2): UpdateChecker = UpdateChecker(
  l8.e_2.a(it),
  it.f(AddonsRepository::class, null, null),
  it.f(AddonCountProvider::class, null, null),
  it.f(CurrentVersionLoader::class, null, null),
)

internal fun createDefaultPreferences(it: a9.b_2, params: x8.a_2): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(
  l8.e_2.a(it),
)
