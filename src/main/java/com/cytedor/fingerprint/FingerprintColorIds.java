/*
 * As static final ints, these values are copied into callers at compile time, so changing one
 * needs the callers recompiled.
 */
package com.cytedor.fingerprint;

/**
 * Colour ids, kept the same way as FingerprintViewIds: compile-time constants inlined into callers
 * that must match the assigned resource ids (pinned in res/values/public.xml).
 */
public final class FingerprintColorIds {
   public static final int black = 2131493104;
   public static final int black_alpha60 = 2131493105;
   public static final int red = 2131493106;
   public static final int text_green = 2131493107;
}
