package com.torrivo.geologist.common.base

//tells whether back navigation is allowed, allowed by default
interface FragmentNavigation{

   /**
    * Returns true unless an implementer overrides it.
    */
   fun canNavigateBack() = true
}
