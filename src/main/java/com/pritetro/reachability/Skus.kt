/*
 * One SKU identifier; the getter builds a new list on every read.
 */
package com.pritetro.reachability

val IUP_SKUS: List<String>
  get() = listOf("reachability_pro_4")
