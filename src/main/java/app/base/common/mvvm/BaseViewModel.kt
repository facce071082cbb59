package app.base.common.mvvm

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
