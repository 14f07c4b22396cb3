package io.github.callevan.cobblepartyhud;

import io.github.callevan.cobblepartyhud.platform.IPlatformHelper;

import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

/** Servicios de la plataforma en uso, cargados con ServiceLoader. */
public final class Services {

    /**
     * One jar serves both loaders: the first listed helper that can be created is the running
     * loader's, since the other loader is absent.
     */
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    private Services() {}

    private static <T> T load(Class<T> type) {
        for (ServiceLoader.Provider<T> provider
                : ServiceLoader.load(type, Services.class.getClassLoader()).stream().toList()) {
            try {
                return provider.get();
            } catch (ServiceConfigurationError | LinkageError e) {
                // Este cargador no está en marcha: se prueba el siguiente.
            }
        }
        throw new IllegalStateException("No " + type.getSimpleName() + " for the running loader");
    }
}
