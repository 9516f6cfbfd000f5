/*
 * Dagger factory that obtains the HTTP client from CourseDataModule on each get call and rejects a
 * null result with NullPointerException. Since the module substitutes a UrlConnectionClient when
 * the config has none, a missing config client does not reach that check.
 */
package com.nd.hy.android.platform.course.data.module;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class ProvideClientFactory implements Factory<Client> {
    private final CourseDataModule module;

    public Client get() {
        return provideClient();
    }

    public ProvideClientFactory(CourseDataModule module) {
        assert module != null;
        this.module = module;
    }

    public Client provideClient() {
        Client result = module.provideClient();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<Client> create(CourseDataModule module) {
        return new ProvideClientFactory(module);
    }
}
