package nz.co.alvorio.android.repository

import repositories.Repository
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.Category
import nz.co.alvorio.android.services.CustomerService
import nz.co.alvorio.android.services.dto.CategoriesDto
import nz.co.alvorio.android.util.KeyedCache
import rx.Observable
import rx.internal.operators.CachedObservable
import app.rx2.SchedulerProvider

/**
 * Holds one cached category stream per consumer id, and it also keeps the session's categories
 * cache in step with each list it emits.
 */
public class CategoriesRepository(
    private val schedulerProvider: SchedulerProvider,
    private val state: UserSession,
    private val customerService: CustomerService,
    private val categoryCache: KeyedCache<Int, List<Category>>
) : Repository {

    public fun deleteCategory(consumerId: Int, categoryId: Int): Observable<Category> {
        return customerService.deleteAnnotationCategory(consumerId, categoryId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.computation())
            .map { it.data.category }
    }

    /**
     * With refresh set, every consumer's cached stream is dropped before the lookup, so a new
     * request is always made.
     */
    public fun getCategories(consumerId: Int, refresh: Boolean): Observable<List<Category>> {
        if (refresh) {
            clear()
        }

        // The stream is shared through the keyed cache, so later subscribers get the first result
        // without another request.
        return categoryCache.get(consumerId) {
            CachedObservable.from(
                customerService.getAnnotationCategories(consumerId)
                    .subscribeOn(schedulerProvider.io())
                    .map { value ->
                        val categories = (value.data as CategoriesDto.AnnotationCategory).categories
                        // Moves the EV category to the second position and marks it default and visible
                        val evNull =
                            categories.find(::isEv)
                        // Only the first match on both icon name and name, ignoring case, is
                        // moved; when there is none the list comes through unchanged.
                        evNull?.let {
                            categories.remove(it)
                            it.isDefault = true
                            it.isVisible = true
                            // Goes to index 1, or to the end when no other entry is left once the
                            // match is removed.
                            categories.add(minOf(1, categories.size), it)
                        }
                        categories
                    }
            )
                .observeOn(schedulerProvider.computation())
                .doOnError { clear() }
                .doOnNext { categoryList ->
                    // Creates the EV category on the server when the list lacks it
                    if (categoryList.find(::isEv) == null) {
                        // The same match as above. The creation runs apart from the emitted list,
                        // so its result is never emitted to this subscriber.
                        customerService.createAnnotationCategory(consumerId, "EV", "ev", true)
                            .subscribe({ result ->
                                val stored = state.getCategories(consumerId)
                                // An empty stored list is left as it is, so nothing is put into
                                // it.
                                if (stored.size > 0) {
                                    if (stored.find(::isEv) == null) {
                                        stored.add(1, result.data.category)
                                        state.categoriesByType.put(consumerId, categoryList)
                                        // Dropping the cache makes the next call fetch a list that
                                        // includes the new category.
                                        clear()
                                    }
                                }
                            }, { })
                    }
                    // This runs on every emission, whether or not a creation was started.
                    state.categoriesByType.put(consumerId, categoryList)
                }
        }
    }

    override fun clear() {
        categoryCache.clear()
    }

    /** The EV category: icon name and name both "ev", ignoring case. */
    private fun isEv(category: Category) =
        category.iconName?.equals("ev", true) == true && category.name?.equals("ev", true) == true
}
