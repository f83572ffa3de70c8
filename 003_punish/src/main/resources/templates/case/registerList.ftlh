<#import "/common/macros.ftlh" as m>
<@m.page title="立案列表">
<@m.list dataUrl="/case/listCaseData" filters=[["plateNumber","车牌"]]
    columns=[["id","id"],["station","站点"],["plateNumber","车牌"],["passTime","过车时间"],["axelCount","轴数"],["weight","总重"],["overWeight","超重"],["overWeightRate","超限率"]]
    links=[["立案","/case/addCase?weightDataId="],["详情","/case/snap?id="],["导出","/case/exportData?weightId="],["作废/退回审核","/case/voidReason?id="]]>
<#include "/case/filters.ftlh">
</@m.list>
</@m.page>
