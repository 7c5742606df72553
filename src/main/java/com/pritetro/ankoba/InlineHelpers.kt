/*
 * No-op and identity helpers: empty and ignore discard any input, and passthrough returns its
 * argument unchanged.
 */
package com.pritetro.ankoba

public inline fun empty() { }
public inline fun <reified INPUT> ignore(input: INPUT): Unit { }
public inline fun <reified INPUT> passthrough(input: INPUT): INPUT = input
