/*
 * Collects preference entries, in call order, into mutableCoreviItemsList. Each builder method
 * constructs one item type and appends it through add. The methods that take title or description
 * run them through finalizeTitle and finalizeDescription, and the methods that take a managed
 * property pass changesCallback on as propertyChangesCallback. Default arguments that read
 * parameterDefaults are evaluated at each call, so replacing parameterDefaults partway through
 * affects only the items built after that point.
 */
package com.pritetro.ankoba.preferences.presentation

import android.content.Context
import android.graphics.drawable.Drawable
import com.pritetro.ankoba.PresentableEnum
import com.pritetro.ankoba.corevi.CoreviItem
import com.pritetro.ankoba.preferences.presentation.items.ClickDummyPrefItem
import com.pritetro.ankoba.preferences.presentation.items.InfoCardPrefItem
import com.pritetro.ankoba.preferences.presentation.items.LabelPrefItem
import com.pritetro.ankoba.preferences.presentation.items.MarkdownCardItem
import com.pritetro.ankoba.preferences.presentation.items.base.AbsPrefItem
import com.pritetro.ankoba.preferences.presentation.items.compoundButton.SwitchPrefItem
import com.pritetro.ankoba.preferences.presentation.items.enumList.EnumPrefItem
import com.pritetro.ankoba.preferences.presentation.items.color.ColorIntPrefItem
import com.pritetro.ankoba.preferences.presentation.items.intSlider.IntSliderDialogPrefItem
import kotlin.ranges.IntRange
import kotlin.reflect.KMutableProperty0

/**
 * mutableCoreviItemsList is a var, so a caller can swap in another list. add always appends to
 * whichever list is current at that moment, and earlier items stay in the old list.
 */
public class PreferencesBuilder(
    public val changesCallback: (() -> Unit)? = null,
    public var mutableCoreviItemsList: MutableList<CoreviItem> = mutableListOf(),
) {

    /**
     * This returns MutableList.add's Boolean, and every builder method returns that same value
     * through let. No uid check is made here, so items with duplicate uids are appended as well.
     */
    public fun add(item: AbsPrefItem) = mutableCoreviItemsList.add(item)

    /**
     * Wraps description in the affixes that are set. For example, prefix "• ", description "Foo"
     * and postfix null give "• Foo". When any affix is set, the string template calls toString, so
     * a styled CharSequence loses its spans in the result.
     */
    public fun finalizeDescription(
        description: CharSequence?,
        prefix: CharSequence? = parameterDefaults.descriptionPrefix,
        postfix: CharSequence? = parameterDefaults.descriptionPostfix,
    ): CharSequence? {
        return if (description != null) {
            if (prefix == null && postfix == null) {
                description
            } else if (prefix != null && postfix != null) {
                "$prefix$description$postfix"
            } else if (prefix == null && postfix != null) {
                "$description$postfix"
            } else if (prefix != null && postfix == null) {
                "$prefix$description"
            } else {
                // The four branches above cover every null combination of prefix and postfix, so
                // this branch cannot be reached.
                throw AssertionError()
            }
        } else {
            // A null description stays null even when affixes are configured, so no affix-only
            // text is produced.
            null
        }
    }

    /**
     * Uses the same rules as finalizeDescription but with the title affixes. For example,
     * titlePrefix "[" and titlePostfix "]" turn "Sound" into "[Sound]".
     */
    public fun finalizeTitle(
        title: CharSequence?,
        prefix: CharSequence? = parameterDefaults.titlePrefix,
        postfix: CharSequence? = parameterDefaults.titlePostfix,
    ): CharSequence? {
        return if (title != null) {
            if (prefix == null && postfix == null) {
                title
            } else if (prefix != null && postfix != null) {
                "$prefix$title$postfix"
            } else if (prefix == null && postfix != null) {
                "$title$postfix"
            } else if (prefix != null && postfix == null) {
                "$prefix$title"
            } else {
                throw AssertionError()
            }
        } else {
            null
        }
    }

    /**
     * Unlike most builders here, title and description are passed as given without finalizeTitle
     * or finalizeDescription, so the configured affixes never apply to info cards.
     */
    public fun infoCard(
        uidLabel: String,
        title: CharSequence,
        description: CharSequence,
        drawable: Drawable? = null,
        isExpandable: Boolean = false,
        isEnabled: Boolean = parameterDefaults.isEnabled,
        managedPropertyForExpansion: KMutableProperty0<Boolean>? = null,
    ) = InfoCardPrefItem(
        uidLabel = uidLabel,
        isEnabled = isEnabled,
        drawable = drawable,
        title = title,
        isExpandable = isExpandable,
        description = description,
        propertyChangesCallback = changesCallback,
        managedPropertyForExpansion = managedPropertyForExpansion,
    ).let(this::add)

    /**
     * Receives neither changesCallback nor an elevation flag, and it takes markdownString
     * unmodified.
     */
    public fun markdownCard(
        uidLabel: String,
        markdownString: String,
        isEnabled: Boolean = parameterDefaults.isEnabled,
    ) = MarkdownCardItem(
        uidLabel = uidLabel,
        isEnabled = isEnabled,
        markdownString = markdownString,
    ).let(this::add)

    /**
     * labelTitle is passed positionally as both of the first two constructor arguments, and this
     * builder forwards no changesCallback.
     */
    public fun label(
        labelTitle: String,
        isElevated: Boolean = parameterDefaults.isElevated,
        isEnabled: Boolean = parameterDefaults.isEnabled,
    ) = LabelPrefItem(
        labelTitle, labelTitle, isElevated, isEnabled
    ).let(this::add)

    /**
     * uidLabel is passed on as uid. Because there is no managed property, changesCallback is not
     * forwarded, and onClick alone carries the effect of a tap. The default interceptor returns
     * false for every click.
     */
    public fun clickableItem(
        uidLabel: String,
        isElevated: Boolean = parameterDefaults.isElevated,
        isEnabled: Boolean = parameterDefaults.isEnabled,
        onClickInterceptor: () -> Boolean = { false },
        drawable: Drawable? = null,
        title: CharSequence? = null,
        description: CharSequence? = null,
        onClick: (Context) -> Unit,
    ) = ClickDummyPrefItem(
        uid = uidLabel,
        isEnabled = isEnabled,
        isElevated = isElevated,
        drawable = drawable,
        title = finalizeTitle(title),
        description = finalizeDescription(description),
        onClickInterceptor = onClickInterceptor,
        onClick = onClick,
    ).let(this::add)

    /**
     * There is no uid parameter here. default is handed to the item as defaultColor, and the
     * current value lives in managedProperty, which changesCallback accompanies.
     */
    public fun colorChooserDialog(
        managedProperty: KMutableProperty0<Int>,
        default: Int,
        dialogTitle: CharSequence? = null,
        enableAlphaChannel: Boolean = false,
        enableHexCustomizing: Boolean = true,
        isElevated: Boolean = parameterDefaults.isElevated,
        isEnabled: Boolean = parameterDefaults.isEnabled,
        onClickInterceptor: () -> Boolean = { false },
        drawable: Drawable? = null,
        title: CharSequence? = null,
        description: CharSequence? = null,
    ) = ColorIntPrefItem(
        defaultColor = default,
        dialogTitle = dialogTitle,
        enableAlphaChannel = enableAlphaChannel,
        enableHexCustomizing = enableHexCustomizing,
        isEnabled = isEnabled,
        isElevated = isElevated,
        onClickInterceptor = onClickInterceptor,
        drawable = drawable,
        title = finalizeTitle(title),
        description = finalizeDescription(description),
        managedProperty = managedProperty,
        propertyChangesCallback = changesCallback,
    ).let(this::add)

    /**
     * range, stepSize and default are forwarded unchecked, so the builder does not verify that
     * default lies inside range or that stepSize is positive. The liveChanges flag is passed
     * through to the item.
     */
    public fun intSliderDialog(
        managedProperty: KMutableProperty0<Int>,
        default: Int,
        range: IntRange,
        stepSize: Int = 1,
        unit: CharSequence? = null,
        liveChanges: Boolean = false,
        dialogTitle: CharSequence? = null,
        dialogDescription: CharSequence? = null,
        isElevated: Boolean = parameterDefaults.isElevated,
        isEnabled: Boolean = parameterDefaults.isEnabled,
        onClickInterceptor: () -> Boolean = { false },
        drawable: Drawable? = null,
        title: CharSequence? = null,
        description: CharSequence? = null,
    ) = IntSliderDialogPrefItem(
        default = default,
        range = range,
        stepSize = stepSize,
        dialogTitle = dialogTitle,
        dialogDescription = dialogDescription,
        unit = unit,
        isEnabled = isEnabled,
        isElevated = isElevated,
        onClickInterceptor = onClickInterceptor,
        drawable = drawable,
        title = finalizeTitle(title),
        description = finalizeDescription(description),
        liveChanges = liveChanges,
        managedProperty = managedProperty,
        propertyChangesCallback = changesCallback,
    ).let(this::add)

    /**
     * Offers every constant of E in an EnumPrefDialog. changesCallback is forwarded.
     */
    public inline fun <reified E> enumChooserDialog(
        managedProperty: KMutableProperty0<E>,
        title: CharSequence,
        description: CharSequence,
    ) where E : Enum<E>, E : PresentableEnum = EnumPrefItem(
        allEnumEntries = enumValues<E>(),
        isEnabled = parameterDefaults.isEnabled,
        isElevated = parameterDefaults.isElevated,
        onClickInterceptor = { false },
        drawable = null,
        title = finalizeTitle(title),
        description = finalizeDescription(description),
        managedProperty = managedProperty,
        propertyChangesCallback = changesCallback,
    ).let(this::add)

    /**
     * Despite the name, this builds a SwitchPrefItem bound to managedProperty. It forwards
     * changesCallback and applies the title and description affixes.
     */
    public fun checkbox(
        managedProperty: KMutableProperty0<Boolean>,
        isElevated: Boolean = parameterDefaults.isElevated,
        isEnabled: Boolean = parameterDefaults.isEnabled,
        onClickInterceptor: () -> Boolean = { false },
        drawable: Drawable? = null,
        title: CharSequence? = null,
        description: CharSequence? = null,
    ) = SwitchPrefItem(
        isEnabled = isEnabled,
        isElevated = isElevated,
        drawable = drawable,
        title = finalizeTitle(title),
        description = finalizeDescription(description),
        onClickInterceptor = onClickInterceptor,
        managedProperty = managedProperty,
        propertyChangesCallback = changesCallback,
    ).let(this::add)

    /**
     * This is declared after the methods but is initialized during construction, before any
     * builder call can read it. Assigning a new instance changes the defaults only for later
     * calls.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    public var parameterDefaults: ParameterDefaults = ParameterDefaults()

    /**
     * All fields are vals, so changing one default means replacing the whole object. A null prefix
     * or postfix means no affix is added for that side.
     */
    public class ParameterDefaults(
        public val isElevated: Boolean = false,
        public val isEnabled: Boolean = true,
        public val descriptionPostfix: CharSequence? = null,
        public val descriptionPrefix: CharSequence? = null,
        public val titlePostfix: CharSequence? = null,
        public val titlePrefix: CharSequence? = null,
    )
}
