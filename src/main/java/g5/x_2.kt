/*
 * Declares a Kotlin function type that also implements FunctionBase, reporting its arity.
 */
package g5

import kotlin.jvm.internal.FunctionBase

@SinceKotlin("1.3")
interface x_2<R> : Function<R>, FunctionBase<R> {
    fun G(vararg args: Any?): R

    override val arity: Int
}
