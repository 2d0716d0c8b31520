package providers;

import app.datasource.repo.SharedPreferenceRepo;
import app.viewmodel.ContextHolder;

/**
 * Builds the repositories that need a Context from the screen's ContextHolder. The other names
 * callers use for it (Repositories.sharedPreferenceRepo, PreferenceRepos.from,
 * Injection.provideSharedPrefRepo) point here.
 */
public final class RepoProviders {
    private RepoProviders() {
    }

    public static SharedPreferenceRepo getSharedPrefRepo(ContextHolder holder) {
        // Makes a new SharedPreferenceRepo on each call from the holder's context.
        return new SharedPreferenceRepo(holder.context);
    }
}
