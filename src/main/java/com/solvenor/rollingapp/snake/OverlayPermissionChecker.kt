package com.solvenor.rollingapp.snake

/**
 * The overlay checks (canDrawOverlays, notifyChange, sendControllerChange) under the name the
 * shooter cards and the snake screens call them by; they live in [SnakeControllerOverlay].
 */
typealias OverlayPermissionChecker = SnakeControllerOverlay
