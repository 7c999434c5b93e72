package app.fn

/** A function of one value that returns nothing; FunctionDelegateObserver hands it each observed value. */
typealias ConsumerFunction = (Any?) -> Unit
