package app.core;

import kotlin.jvm.internal.Lambda;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class PlacesModuleDefinition extends Lambda implements OneArgFunction {
    public static final PlacesModuleDefinition INSTANCE = new PlacesModuleDefinition();
    public PlacesModuleDefinition() { super(1); }

    /**
     * Registers three singletons in the root scope, each under a key built from its primary type,
     * no qualifier and the root scope.
     */
    public final void defineDependencies(DiModule module) {
        BeanDefinition clientDefinition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), KotlinClasses.of(PlacesClient.class), null, 
            PlacesClientFactory.INSTANCE, DefinitionKind.Singleton, Lists.emptyList());
        String clientKey = DefinitionKeys.indexKey(clientDefinition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        SingletonFactory clientFactory = new SingletonFactory(clientDefinition);
        DiModule.saveMapping(module, clientKey, clientFactory, false, 4, null);
        // The client is queued for eager creation only when the module is created at start.
        if (module.isCreatedAtStart()) module.getEagerInstances().add(clientFactory);
        // This handle is not kept; only the repository's handle is used further.
        new DefinitionHandle(module, clientFactory);

        BeanDefinition apiDefinition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), KotlinClasses.of(MapsApi.class), null, 
            MapsApiServiceFactory.INSTANCE, DefinitionKind.Singleton, Lists.emptyList());
        String apiKey = DefinitionKeys.indexKey(apiDefinition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        SingletonFactory apiFactory = new SingletonFactory(apiDefinition);
        DiModule.saveMapping(module, apiKey, apiFactory, false, 4, null);
        module.getEagerInstances().add(apiFactory);
        new DefinitionHandle(module, apiFactory);

        BeanDefinition repositoryDefinition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), KotlinClasses.of(PlacesRepository.class), null, 
            PlacesRepositoryFactory.INSTANCE, DefinitionKind.Singleton, Lists.emptyList());
        String repositoryKey = DefinitionKeys.indexKey(repositoryDefinition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        SingletonFactory repositoryFactory = new SingletonFactory(repositoryDefinition);
        DiModule.saveMapping(module, repositoryKey, repositoryFactory, false, 4, null);
        if (module.isCreatedAtStart()) module.getEagerInstances().add(repositoryFactory);

        // Also binds PlacesDataSource to the repository definition, so lookups by that type reach
        // the same singleton.
        DefinitionBinder.bind(new DefinitionHandle(module, repositoryFactory), KotlinClasses.of(PlacesDataSource.class));
    }

    @Override
    public Object invoke(Object module) {
        defineDependencies((DiModule) module);
        return UnitValue.instance;
    }
}
