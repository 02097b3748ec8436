/*
 * Runs on Robolectric and checks the data-binding setup in two ways. The first test inflates every
 * layout in a table and checks that each gives its expected binding class and accepts its
 * variable. The second types a company code into the company-code layout and follows it through
 * two-way binding into CompanyCodeViewModel and back out to the continue button. Both tests share
 * one activity, built fresh for each test instance, and inflate through one helper.
 */
package com.torrivo.geologist

import android.os.Looper.getMainLooper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.torrivo.geologist.databinding.*
import com.torrivo.geologist.features.login.companyCode.CompanyCodeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The hand-written binding classes against the layouts: DataBindingUtil finds each one through the
 * mappers, it finds its views by tag and id, and it takes its model.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun <T : ViewDataBinding> inflate(layout: Int): T =
        DataBindingUtil.inflate<T>(activity.layoutInflater, layout, null, false).apply {
            // Without a lifecycle owner, the binding does not observe LiveData in its model, so
            // model changes would never reach btContinue.
            lifecycleOwner = activity
        }

    @Test
    fun everyLayoutInflatesIntoItsBindingThatTakesItsVariable() {
        // Each Triple is a layout, the binding class it must produce and the BR id of its
        // variable; most use model, but some use viewModel or name.
        val layouts = listOf(
            Triple(R.layout.add_location_fragment, AddLocationFragmentBinding::class.java, BR.model),
            Triple(R.layout.add_log_fragment, AddLogFragmentBinding::class.java, BR.model),
            Triple(R.layout.company_code_fragment, CompanyCodeFragmentBinding::class.java, BR.model),
            Triple(R.layout.footer_fragment, FooterFragmentBinding::class.java, BR.model),
            Triple(R.layout.fragment_file_list, FragmentFileListBinding::class.java, BR.viewModel),
            Triple(R.layout.fragment_file_preview, FragmentFilePreviewBinding::class.java, BR.viewModel),
            Triple(R.layout.header_fragment, HeaderFragmentBinding::class.java, BR.model),
            Triple(R.layout.item_files, ItemFilesBinding::class.java, BR.viewModel),
            Triple(R.layout.item_filter, ItemFilterBinding::class.java, BR.name),
            Triple(R.layout.item_location_log_row, ItemLocationLogRowBinding::class.java, BR.model),
            Triple(R.layout.item_location_row, ItemLocationRowBinding::class.java, BR.model),
            Triple(R.layout.item_selected_filter, ItemSelectedFilterBinding::class.java, BR.name),
            Triple(R.layout.location_details_fragment, LocationDetailsFragmentBinding::class.java, BR.model),
            Triple(R.layout.location_list_fragment, LocationListFragmentBinding::class.java, BR.model),
            Triple(R.layout.login_fragment, LoginFragmentBinding::class.java, BR.model),
            Triple(R.layout.profile_fragment, ProfileFragmentBinding::class.java, BR.model),
            Triple(R.layout.view_log_fragment, ViewLogFragmentBinding::class.java, BR.model),
        )
        layouts.forEach { (layout, type, variable) ->
            val binding = inflate<ViewDataBinding>(layout)
            // The entry name, such as "login_fragment", labels any failed assertion with the
            // layout it came from.
            val name = activity.resources.getResourceEntryName(layout)
            assertTrue(name, type.isInstance(binding))
            // setVariable returns true only when this binding declares that variable, so a wrong
            // BR id fails here; null is passed so no model is needed.
            assertTrue(name, binding.setVariable(variable, null))
            binding.executePendingBindings()
        }
    }

    @Test
    fun companyCodeTypedReachesTheModelAndEnablesContinue() {
        val binding = inflate<CompanyCodeFragmentBinding>(R.layout.company_code_fragment)
        val model = CompanyCodeViewModel(activity.application)
        binding.model = model
        // Sets the field, idles the main looper so posted work runs, then flushes the bindings so
        // the views show the model's state.
        val type = { text: String ->
            binding.tlCompanyCode.editText!!.setText(text)
            shadowOf(getMainLooper()).idle()
            binding.executePendingBindings()
        }
        type("")
        assertFalse(binding.btContinue.isClickable)

        type("ACME")

        assertEquals("ACME", model.companyCode.value)
        assertTrue(binding.btContinue.isClickable)
        // An alpha of 1 is the enabled look; the empty-code case above is checked only by
        // clickability.
        assertEquals(1f, binding.btContinue.alpha)
    }
}
