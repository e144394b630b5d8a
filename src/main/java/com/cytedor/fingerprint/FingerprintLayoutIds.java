/*
 * One compile-time int constant. Callers hold a copy of its value and must be recompiled if it
 * changes.
 */
package com.cytedor.fingerprint;

/**
 * Layout ids, kept the same way as FingerprintViewIds: compile-time constants inlined into callers
 * that must match the assigned resource ids (pinned in res/values/public.xml).
 */
public final class FingerprintLayoutIds {
   public static final int finger_login_dialog = 2130968816;
}
