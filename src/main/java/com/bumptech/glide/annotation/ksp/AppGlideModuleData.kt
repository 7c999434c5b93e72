/*
 * Immutable record pairing a module class name with its constructor's context flag, allowed
 * library module names and source declarations.
 */
package com.bumptech.glide.annotation.ksp

import com.google.devtools.ksp.symbol.KSDeclaration
import com.squareup.kotlinpoet.ClassName

internal data class AppGlideModuleData(
  val name: ClassName,
  val constructor: Constructor,
  val allowedLibraryGlideModuleNames: List<String>,
  val sources: List<KSDeclaration>,
) {
  data class Constructor(
    val hasContext: Boolean,
  )
}
