package app.params

fun empty() = ParamSet()
/**
 * The true and false flags are passed to ParamSet; ofParameters leaves ParamSet's default.
 */
fun ofPositive(vararg parameters: Any) = ParamSet(parameters.asList(),true)
fun ofNegative(vararg parameters: Any) = ParamSet(parameters.asList(),false)
fun ofParameters(vararg parameters: Any) = ParamSet(parameters.asList())
