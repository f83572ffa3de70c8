<#import "/common/macros.ftlh" as m>
<@m.page title="已作废列表">
<@m.list dataUrl="/case/listCaseData" filters=[["plateNumber","车牌"]]
    columns=[["id","id"],["station","站点"],["plateNumber","车牌"],["passTime","过车时间"],["overWeightRate","超限率"],["processRemark","作废原因"],["caseStatusTime","作废时间"]]
    links=[["详情","/case/snap?id="],["恢复待立案/退回审核","/case/voidReason?id="]]>
<#include "/case/filters.ftlh">
</@m.list>
</@m.page>
