/*
 * Exception whose message, also kept as userMessage, describes an invalid source.
 */
package com.bumptech.glide.annotation.ksp

class InvalidGlideSourceException(val userMessage: String) : Exception(userMessage)
