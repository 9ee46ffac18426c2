/*
 * A single read-write flag, so callers can both check and record it.
 */
package com.evdarix.onereader.repository

/**
 * Remembers whether the product's page advert has already been shown.
 */
interface PageAdRepository {
    var didPresentPageAd: Boolean
}
