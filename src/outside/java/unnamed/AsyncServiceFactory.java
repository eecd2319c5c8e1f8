/*
 * Builds a new AsyncServices on each get call. It takes a scheduled executor from the executor
 * provider, the two constant executors from DirectExecutor2, a ContextExecutor over the supplied
 * context and the UI executor, and a config made from the config provider. get throws
 * ClassCastException if the executor provider returns something other than a
 * ScheduledExecutorService, or if the context holder's supplier is not a ContextSource.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Creates instances of AsyncServices.
 */
 public final class AsyncServiceFactory implements ContextProvider {
    public final ExecutorProvider executorProvider;

    public final ContextHolder contextProvider;

    public final ConfigProvider configProvider;

    public AsyncServiceFactory(
        ProviderModule executorProvider, ContextHolder contextProvider, ConfigProvider configProvider) {
      this.executorProvider = executorProvider;
      this.contextProvider = contextProvider;
      this.configProvider = configProvider;
    }

    @Override
    public final AsyncServices get() {
    	ScheduledExecutorService executorService = (ScheduledExecutorService)executorProvider.get();
    	Executor2 uiExecutor = DirectExecutor2.INSTANCE;
    	DocumentPathUtils.checkNotNull(uiExecutor);
    	Executor2 bgExecutor = DirectExecutor2.BACKGROUND;
    	DocumentPathUtils.checkNotNull(bgExecutor);
    	Context context = ((ContextSource) this.contextProvider.supplier).getContext();
    	DocumentPathUtils.checkNotNull(uiExecutor);
    	ContextExecutor primaryExecutor = new ContextExecutor(context, uiExecutor, 1);
    	ConfigResult domainConfig = ProviderModule.createConfig(this.configProvider);
    	return new AsyncServices(
            executorService,
            uiExecutor,
            bgExecutor,
            primaryExecutor,
            domainConfig);
    }

}
