package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.repository.ProductRatesRepository;
import rx.Subscription;

public final class ProductRatesInteractor {
    public final ProductRatesRepository repository;
    public Subscription subscription = new G6.a_2();

    public interface ProductRatesListener {
    }

    public ProductRatesInteractor(ProductRatesRepository repository) {
        this.repository = repository;
    }
}
