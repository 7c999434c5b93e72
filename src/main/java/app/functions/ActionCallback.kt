package app.functions

/** A callback that takes nothing and returns [T]; dialogs run it when they close. */
typealias ActionCallback<T> = () -> T
