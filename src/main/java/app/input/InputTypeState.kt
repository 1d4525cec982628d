package app.input

import androidx.compose.runtime.mutableStateOf

class InputTypeState(type: InputType, private val callback: (InputType) -> Unit) : InputTypeListener {
    val state = mutableStateOf(type)

    override fun onInputChanged(type: Int) {
        // Any Int is wrapped; Compose readers of state recompose on change, and the callback
        // gets the new type.
        state.value = InputType(type)
        callback(state.value)
    }
}
