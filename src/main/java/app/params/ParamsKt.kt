/*
 * Builds Koin parameter holders from varargs; ofPositive and ofNegative pass true or false as the
 * holder's second constructor flag, while ofParameters leaves the default.
 */
package app.params

import org.koin.core.parameter.ParametersHolder as ParamSet

fun empty() = ParamSet()
fun ofPositive(vararg parameters: Any) = ParamSet(parameters.toMutableList(),true)
fun ofNegative(vararg parameters: Any) = ParamSet(parameters.toMutableList(),false)
fun ofParameters(vararg parameters: Any) = ParamSet(parameters.toMutableList())
