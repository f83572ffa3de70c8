<#import "/common/macros.ftlh" as m>
<@m.page title="已结案列表">
<@m.list dataUrl="/case/listCaseData" filters=[["plateNumber","车牌"]]
    columns=[["id","id"],["station","站点"],["plateNumber","车牌"],["passTime","过车时间"],["overWeightRate","超限率"],["caseId","案件id"],["caseStatusTime","结案时间"]]
    links=[["详情","/case/snap?id="],["案件","/case/editCase?disabled=true&weightDataId="],["导出","/case/exportData?weightId="]]>
<#include "/case/filters.ftlh">
</@m.list>
</@m.page>
