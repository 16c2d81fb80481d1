/*
 * Single-method contract that turns a request of type T into a result.
 */
package com.lannotix.fortpaymentsdk.domain.usecase;

public interface UseCase<T, Result> {
    Result execute(T request);
}
