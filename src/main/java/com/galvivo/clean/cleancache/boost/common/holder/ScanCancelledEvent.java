/*
 * A final class with no fields; an instance conveys meaning only by its type.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

public final class ScanCancelledEvent {}
