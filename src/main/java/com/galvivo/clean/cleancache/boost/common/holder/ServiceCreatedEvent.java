/*
 * An empty class: only its type carries meaning to whoever receives an instance.
 */
package com.galvivo.clean.cleancache.boost.common.holder;

public class ServiceCreatedEvent {}
