/*
 * The field e serves both uses. The no-argument constructor leaves it null, and only the
 * DataProvider constructor sets what the observer callbacks cast and call.
 */
package com.google.gson.internal;

import nz.co.alvorio.android.core.DataProvider;

import rx.Observer;

/**
 * Dependency module for the switching screen, holding the activity (e) its injector is built for.
 * Built with a DataProvider instead, it observes the account reviews load: a result marks the
 * period data loaded and an error goes to the provider's listeners.
 */
public final class f_2 implements Observer {
    /**
     * Not final, so it can be assigned after the no-argument constructor.
     */
    public Object e;

    public f_2() {
    }

    public f_2(DataProvider dataProvider) {
        this.e = dataProvider;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        ((DataProvider) e).onFailure(throwable);
    }

    /**
     * The emitted periods are ignored; only the loaded flag changes.
     */
    @Override
    public void onNext(Object periods) {
        ((DataProvider) e).markLoaded(DataProvider.DataType.PERIOD_DATA);
    }
}
