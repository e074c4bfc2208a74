package com.example.ui.theme

import androidx.compose.ui.graphics.Color

// ── ব্র্যান্ড প্রাথমিক রঙ (Navy Blue) ──
val NavyPrimary = Color(0xFF0F3A5D)
/**
 * Each On color is drawn on top of its base role, so changing one without the other can hurt text
 * contrast.
 */
val NavyOnPrimary = Color(0xFFFFFFFF)
val NavyPrimaryContainer = Color(0xFFD4E3FF)
val NavyOnPrimaryContainer = Color(0xFF001C38)

// ── ব্র্যান্ড মেইন অ্যাকশন কালার (Teal Accent) ──
val TealSecondary = Color(0xFF006874)
val TealOnSecondary = Color(0xFFFFFFFF)
val TealSecondaryContainer = Color(0xFF9EEFFD)
val TealOnSecondaryContainer = Color(0xFF001F24)

// ── টারশিয়ারি রঙ (Amber) ──
val AmberTertiary = Color(0xFF944A00)
val AmberOnTertiary = Color(0xFFFFFFFF)
val AmberTertiaryContainer = Color(0xFFFFDCC5) // সফট অ্যাম্বার ব্যাকগ্রাউন্ড
val AmberOnTertiaryContainer = Color(0xFF301400)

// ── লাইট বা ব্যাকড্রপ সারফেস (Surface & Background) ──
val SurfaceLight = Color(0xFFF8F9FC)
val OnSurfaceLight = Color(0xFF191C1E)
val SurfaceContainerLight = Color(0xFFEDEEF2)

// ── নাইট বা ডার্ক মোড রঙ ──
val DarkPrimary = Color(0xFFA5C8FF)
val DarkOnPrimary = Color(0xFF00315E)
val DarkPrimaryContainer = Color(0xFF004784)
/**
 * Same tone as NavyPrimaryContainer, reused as text color in dark mode.
 */
val DarkOnPrimaryContainer = Color(0xFFD4E3FF)

val DarkSecondary = Color(0xFF82D3E0)
val DarkOnSecondary = Color(0xFF00363D)
val DarkSecondaryContainer = Color(0xFF004F58)
/**
 * Same tone as TealSecondaryContainer, reused as text color in dark mode.
 */
val DarkOnSecondaryContainer = Color(0xFF9EEFFD)

val DarkSurface = Color(0xFF101418)
val DarkOnSurface = Color(0xFFE1E2E8)
val DarkSurfaceContainer = Color(0xFF1D2024)
