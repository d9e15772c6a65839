package nz.co.alvorio.android.core

import app.jalnetia.graph.Clearable

/**
 * Clears all the caches from the list of Clearable repositories.
 */
class CacheCleaner(val clearableRepositories: List<Clearable>) {

  /**
   * Repositories are cleared in list order, and an exception from one stops the rest.
   */
  fun clearAll() {
    for (repository in clearableRepositories) {
      repository.clear()
    }
  }
}
