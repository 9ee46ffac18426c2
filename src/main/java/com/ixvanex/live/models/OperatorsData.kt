/*
 * Wraps an optional map from string keys to integer values.
 */
package com.ixvanex.live.models

data class OperatorsData(var operators: HashMap<String, Int>? = null)
