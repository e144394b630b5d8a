/*
 * Declares a BaseActivity subtype that adds no members of its own.
 */
package com.cytedor.qzhitou.base;

public abstract class BaseLoadingActivity extends BaseActivity {
}
