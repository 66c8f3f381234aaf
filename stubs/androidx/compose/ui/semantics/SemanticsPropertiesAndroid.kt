// Stands in for Compose for Android's testTagsAsResourceId (androidx.compose.ui.semantics, Google's Maven only):
// the semantics property that marks test tags for use as Android resource ids.
package androidx.compose.ui.semantics

object SemanticsPropertiesAndroid {
    val TestTagsAsResourceId = SemanticsPropertyKey<Boolean>(
        name = "TestTagsAsResourceId",
        mergePolicy = { parentValue, _ -> parentValue }
    )
}

var SemanticsPropertyReceiver.testTagsAsResourceId by SemanticsPropertiesAndroid.TestTagsAsResourceId
