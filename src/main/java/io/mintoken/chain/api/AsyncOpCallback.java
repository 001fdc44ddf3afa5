package io.mintoken.chain.api;

/**
 * Result of an asynchronous operation: onSuccess with its value, or onFailure.
 */
public interface AsyncOpCallback<T>
{

    void onSuccess(T result);

    void onFailure();

}
