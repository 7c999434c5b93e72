package app.functions

import kotlin.jvm.internal.FunctionBase

/**
 * A single vararg invoke lets callers pass any number of arguments through one entry point.
 */
interface VarargFunction<out R> : Function<R>, FunctionBase<R> {

    /**
     * Invokes the function with any number of arguments.
     *
     * @param args the arguments to pass to the function
     * @return the return value of the function
     */
    operator fun invoke(vararg args: Any?): R

    override val arity: Int
}
