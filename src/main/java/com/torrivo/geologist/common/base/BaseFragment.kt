package com.torrivo.geologist.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

//This is the base fragment class to manage databinding and viewmodel object in fragments
//
//viewModel- is the viewmodel of type <VT> supplied by the subclass and bound to the layout
//binding- is the inflated binding of type <BT>, with its lifecycleowner assigned
abstract class BaseFragment<VT : BaseViewModel, BT : ViewDataBinding> : Fragment() {
    internal abstract val viewModel: VT
    internal lateinit var binding: BT

    //inflate the binding, attach the viewmodel and set up observers
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            onCreateDataBinding(inflater, container).let {
                binding = it.apply {
                    // Bindings follow the view's lifecycle, so LiveData updates stop when the view
                    // is destroyed, even while the fragment stays on the back stack.
                    lifecycleOwner = viewLifecycleOwner
                    // The layouts take their view model as the variable model.
                    setVariable(com.torrivo.geologist.BR.model, viewModel)
                }
                // Runs each time the view is recreated, not once per fragment.
                setupObservers().invoke(viewModel)
                binding.root
            }

    //connect views from fragments
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is always assigned by now, because onCreateView ran first.
        setupViews().invoke(binding)
    }

    //this will inflate the data binding view
    abstract fun onCreateDataBinding(inflater: LayoutInflater, container: ViewGroup?): BT

    abstract fun setupObservers(): VT.() -> Unit // viewModelconfig fun
    abstract fun setupViews(): BT.() -> Unit // dataBindingConfig fun

    //this method will retrieve, once, whatever object was stored under key in the current back stack entry
    protected fun <T> getBackStackData(fragment: Fragment, key: String, result: ((T) -> Unit)) {
        val data = fragment.findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<T>(key)
        data?.observe(fragment.requireActivity(), object : Observer<T> {
            override fun onChanged(t: T) {
                // Removing itself before calling result means the callback fires at most once;
                // observers are tied to the activity, not the view.
                data.removeObserver(this)
                result(t)
            }
        })
    }

}
