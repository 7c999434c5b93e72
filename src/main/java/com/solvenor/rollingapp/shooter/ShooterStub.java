/*
 * An empty final class: it declares no fields, constructors or methods.
 */
package com.solvenor.rollingapp.shooter;

public final class ShooterStub {}
