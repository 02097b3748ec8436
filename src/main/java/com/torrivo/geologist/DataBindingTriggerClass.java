/*
 * Empty public class carrying only an unused-warning suppression; it declares no fields or
 * methods.
 */
package com.torrivo.geologist;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {

}
