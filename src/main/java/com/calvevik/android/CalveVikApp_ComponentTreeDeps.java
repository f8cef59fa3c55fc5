/*
 * Empty final class with no declared members; nothing here runs.
 */
package com.calvevik.android;

public final class CalveVikApp_ComponentTreeDeps {
}
