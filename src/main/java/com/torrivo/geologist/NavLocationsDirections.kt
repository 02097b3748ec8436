/*
 * Navigation-component directions for two actions, reached only through the companion because the
 * constructor is private. toSettings carries no arguments, while toFileFilter wraps a FilterArgs
 * in ToFileFilter, whose getArguments writes it into a Bundle under "input_data".
 */
package com.torrivo.geologist

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.torrivo.geologist.features.files.fragment.FilterArgs

import java.io.Serializable

class NavLocationsDirections private constructor() {
  /**
   * A data class, so two directions built from equal FilterArgs compare equal.
   */
  private data class ToFileFilter(
    val inputData: FilterArgs
  ) : NavDirections {
    override fun getActionId(): Int = R.id.toFileFilter

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The type check runs when getArguments is called, not when the directions are built;
      // Parcelable is tried before Serializable, and a type with neither throws.
      if (Parcelable::class.java.isAssignableFrom(FilterArgs::class.java)) {
        result.putParcelable("input_data", this.inputData as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(FilterArgs::class.java)) {
        result.putSerializable("input_data", this.inputData as Serializable)
      } else {
        throw UnsupportedOperationException(FilterArgs::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }

      return result
    }
  }

  companion object {
    fun toSettings(): NavDirections = ActionOnlyNavDirections(R.id.toSettings)

    fun toFileFilter(inputData: FilterArgs): NavDirections =
        ToFileFilter(inputData)
  }
}
