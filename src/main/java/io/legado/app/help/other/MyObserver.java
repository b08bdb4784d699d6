/*
 * Lets observers skip onComplete, whose body is empty, so a finished stream triggers nothing
 * further.
 */
package io.legado.app.help.other;

import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Observer;

/**
 * Observer whose subclasses override onSubscribe, onNext and onError; completion needs nothing.
 * Java, so Kotlin subclasses may take a nullable T in onNext.
 */
public abstract class MyObserver<T> implements Observer<T> {

    @Override
    public abstract void onNext(@Nullable T t);

    @Override
    public void onComplete() {
    }
}
