/*
 * Declares CustomListAdapter as a class with no members.
 */
package com.torrivo.geologist.common.customViews

class CustomListAdapter
