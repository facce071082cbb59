/*
 * A news-details screen that shows only its title, built on TitledActivity.
 */
package weather.module.main.info.activity

import weather.module.main.ui.activity.TitledActivity

open class InfoDetailsBaseActivity : TitledActivity("资讯详情")
