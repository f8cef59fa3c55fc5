/*
 * Checks that, right after launch, the home screen shows each sample catalog title and description
 * along with the four tab labels.
 */
package com.calvevik.android

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun homeListsTheStandInsCatalogUnderTheFourTabs() {
        launch()
        for (text in listOf(
            "Заметки Плюс", "Быстрые заметки и списки дел", "Погода Сейчас", "Прогноз погоды на неделю",
            "Шахматы Онлайн", "Пазл", "Главная", "Категории", "Поиск", "Мои",
        )) {
            // onNodeWithText fails unless exactly one node matches, so each text must appear once.
            compose.onNodeWithText(text).assertIsDisplayed()
        }
    }
}
